package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map scene. The map itself is not drawn yet: a plain page with the menu button stands in, and
 * its keys start the scene changes of MainCanvas.
 */
public final class MapScreen implements Screen {
    // The item bar images, loaded by GameScreen.
    public static Image barImage;
    public static Image plainBarImage;
    public static Image cursorImage;

    public MapScreen(GameData gameData) {
    }

    public final boolean init(int mode) {
        GameData.menuButtonShown = true;
        GameData.menuButtonEnabled = true;
        return false;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        GameUtils.prepareGraphics(g, 0x306030);
        g.fillRect(0, 0, 240, 320);
        GameData.painter.drawPanel(g, 2, 2, 48, 48);
        g.drawString("菜单", 26 - GameUtils.charWidth, 26 - GameUtils.fontHeight / 2, 0);
        g.drawString("5 战斗  0 下一张地图", 10, 150, 0);
        g.drawString("返回", 240 - GameUtils.charWidth * 2 - 6, 320 - GameUtils.fontHeight, 0);
    }

    /**
     * 12 or 17 opens the dialog, 19 a battle, 1 the next map and 18 the home page.
     */
    public final boolean onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 12:
            case 17:
                MainCanvas.openDialog(this, keyCode, 0);
                break;
            case 19:
                GameData.menuButtonShown = false;
                MainCanvas.switchScene(3);
                break;
            case 1:
                MainCanvas.openMapAlt();
                break;
            case 18:
                GameData.menuButtonShown = false;
                MainCanvas.openMap();
                break;
        }
        return false;
    }

    public final boolean onKeyHeld(int keyCode) {
        return false;
    }
}
