/*
 * Loads three bar images into MapScreen's static fields, one image per loadStep call, while paint
 * draws a progress bar from the step count. loaded turns true once the third step has run, and
 * reset starts the sequence over.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Loads the game's shared images at start, one a call, while MainScreen shows the progress.
 */
public final class GameScreen {
    private static final int STEPS = 3;
    public boolean loaded;
    private int step;

    public final void loadStep() {
        switch (this.step) {
            case 0:
                MapScreen.barImage = GameUtils.loadImage("/res/ui/bar.png");
                break;
            case 1:
                MapScreen.plainBarImage = GameUtils.loadImage("/res/ui/bar1.png");
                break;
            case 2:
                MapScreen.cursorImage = GameUtils.loadImage("/res/ui/cursor.png");
                break;
        }
        this.step++;
        // Calls after the third match no case, so they only move step on and leave loaded true.
        this.loaded = this.step >= STEPS;
    }

    public final void paint(Graphics g) {
        g.fillRect(0, 0, 240, 320);
        GameData.painter.drawPanel(g, 40, 200, 160, 12);
        // The fill grows with the step: after one step it is 156 * 1 / 3 = 52 pixels wide, and
        // after three it is the full 156.
        g.fillRect(42, 202, 156 * this.step / STEPS, 8);
        g.drawString("加载中...", (240 - GameUtils.font.stringWidth("加载中...")) >> 1, 170, 0);
    }

    /**
     * Keys wait until loading is done.
     */
    public final void keyPressed(int keyCode) {
    }

    public final void reset() {
        this.step = 0;
        this.loaded = false;
    }
}
