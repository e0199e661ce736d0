package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The loading page over a scene switch. MainCanvas shows it with only drawing enabled, and after a
 * few frames it installs the pending screen through MainCanvas.resumeScreen.
 */
public final class TitleScreen implements Screen {
    private int frames;

    public final boolean init(int mode) {
        return false;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        GameUtils.prepareGraphics(g, 0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xffffff);
        g.drawString("载入中...", (240 - GameUtils.font.stringWidth("载入中...")) >> 1, 150, 0);
        if (++this.frames > 3) {
            this.frames = 0;
            MainCanvas.resumeScreen();
        }
    }

    public final boolean onKeyPressed(int keyCode) {
        return false;
    }

    public final boolean onKeyHeld(int keyCode) {
        return false;
    }
}
