package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A page of rows on panels, read from /res/menu/option{mode}.txt. Both soft keys leave it.
 */
public final class OptionsMenu {
    String[] rows = new String[0];

    public final void setMode(int mode) {
        this.rows = GameUtils.readLines("/res/menu/option" + mode + ".txt");
    }

    public final void paint(Graphics g) {
        int h = GameUtils.fontHeight + 12;
        for (int i = 0; i < this.rows.length; i++) {
            GameData.buttonPainter.drawPanel(g, 40, 40 + i * (h + 8), 160, h);
            g.drawString(this.rows[i], (240 - GameUtils.font.stringWidth(this.rows[i])) >> 1, 46 + i * (h + 8), 0);
        }
    }

    /**
     * Gives 1 when the page is left (17 confirms, 18 goes back), else 0.
     */
    public final int handleKey(int keyCode) {
        return keyCode == 17 || keyCode == 18 ? 1 : 0;
    }
}
