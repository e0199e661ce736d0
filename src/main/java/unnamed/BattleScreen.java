package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The battle scene. The fight itself is not drawn yet: a plain page stands in, and 18 or 19 goes
 * back to the map.
 */
public final class BattleScreen implements Screen {
    public BattleScreen(GameData gameData) {
    }

    public final boolean init(int mode) {
        return false;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        GameUtils.prepareGraphics(g, 0x602020);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xffffff);
        g.drawString("战斗", 120 - GameUtils.charWidth, 150, 0);
        g.drawString("返回", 240 - GameUtils.charWidth * 2 - 6, 320 - GameUtils.fontHeight, 0);
    }

    public final boolean onKeyPressed(int keyCode) {
        if (keyCode == 18 || keyCode == 19) {
            MainCanvas.sceneSubMode = 5;
            MainCanvas.switchScene(2);
        }
        return false;
    }

    public final boolean onKeyHeld(int keyCode) {
        return false;
    }
}
