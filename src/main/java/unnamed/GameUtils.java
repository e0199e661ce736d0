package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared drawing helpers for the 240x320 screen, and the readers of the shipped text files.
 */
public final class GameUtils {
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final int fontHeight = font.getHeight();
    // Width of one Chinese glyph.
    public static final int charWidth = font.charWidth('\u554a');

    /**
     * Prints the error and gives null when the image cannot be loaded.
     */
    public static final Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws one frame of a strip through a clip. horizontal 1 means frames side by side, 0 means
     * stacked, so a frame past the image draws nothing.
     */
    public static final void drawFrame(Graphics g, Image image, int x, int y, int frameW, int frameH,
            int frame, int horizontal) {
        g.setClip(x, y, frameW, frameH);
        if (horizontal == 1) {
            g.drawImage(image, x - frame * frameW, y, 0);
        } else {
            g.drawImage(image, x, y - frame * frameH, 0);
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Direction 0 steps back and 1 steps forward, wrapping within 0..count-1.
     */
    public static final int wrapIndex(int index, int count, int direction) {
        if (direction == 0) {
            return index - 1 < 0 ? count - 1 : index - 1;
        }
        return index + 1 >= count ? 0 : index + 1;
    }

    public static final void prepareGraphics(Graphics g, int colour) {
        g.setClip(0, 0, 240, 320);
        g.setFont(font);
        g.setColor(colour);
    }

    /**
     * The text split at sep, each part trimmed.
     */
    public static final String[] split(String text, char sep) {
        Vector parts = new Vector();
        int start = 0;
        for (int end = text.indexOf(sep); end >= 0; end = text.indexOf(sep, start)) {
            parts.addElement(text.substring(start, end).trim());
            start = end + 1;
        }
        parts.addElement(text.substring(start).trim());
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * The lines of a UTF-8 text resource; none when it cannot be read.
     */
    public static final String[] readLines(String path) {
        try {
            InputStream in = GameUtils.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            in.close();
            return split(new String(out.toByteArray(), "UTF-8").trim(), '\n');
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    /**
     * key=value lines as a table of strings.
     */
    public static final Hashtable readTable(String path) {
        Hashtable table = new Hashtable();
        String[] lines = readLines(path);
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                table.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
            }
        }
        return table;
    }
}
