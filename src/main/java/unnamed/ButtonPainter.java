package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the framed panels under buttons and texts. A panel leaves the light frame colour set, so
 * text drawn next shows on its dark fill.
 */
public final class ButtonPainter {
    public final void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x503010);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(0xe0c080);
        g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
    }

    public final void fillScreen(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xe0c080);
        g.fillRect(x, y, w, h);
    }
}
