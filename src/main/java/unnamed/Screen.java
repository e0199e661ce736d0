package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A page that MainCanvas runs: update, then key polling, then paint, every frame.
 */
public interface Screen {
    boolean init(int mode);

    void update();

    void paint(Graphics g);

    boolean onKeyPressed(int keyCode);

    boolean onKeyHeld(int keyCode);
}
