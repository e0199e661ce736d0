package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scrolling text page of the home menu. Mode 1 shows /res/menu/page1.txt, mode 0
 * /res/menu/page0.txt.
 */
public final class MenuView {
    private static final int VISIBLE_LINES = 11;
    String[] lines = {""};
    private int scroll;

    public MenuView(GameData gameData) {
    }

    public final void setMode(int mode) {
        this.lines = GameUtils.readLines("/res/menu/page" + mode + ".txt");
        this.scroll = 0;
    }

    /**
     * The first line is the title, drawn in the top banner; the rest scrolls below it.
     */
    public final void paint(Graphics g) {
        g.drawString(this.lines[0], (240 - GameUtils.font.stringWidth(this.lines[0])) >> 1, 10, 0);
        int y = GameUtils.fontHeight + 30;
        for (int i = this.scroll + 1; i < this.lines.length && i <= this.scroll + VISIBLE_LINES; i++) {
            g.drawString(this.lines[i], 12, y, 0);
            y += GameUtils.fontHeight + 2;
        }
    }

    /**
     * 13 and 14 scroll a line. The key is handed back, so 18 gives 18.
     */
    public final int handleKey(int keyCode) {
        if (keyCode == 13 && this.scroll > 0) {
            this.scroll--;
        } else if (keyCode == 14 && this.scroll + VISIBLE_LINES + 1 < this.lines.length) {
            this.scroll++;
        }
        return keyCode;
    }
}
