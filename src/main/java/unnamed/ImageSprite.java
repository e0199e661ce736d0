package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A Sprite given by its grid: the image cut into columns x rows cells, where 0 counts as 1.
 */
public final class ImageSprite extends Sprite {
    public ImageSprite(Image image, int columns, int rows, int frame) {
        super(image, 1, 1);
        this.reset(image, columns, rows);
        this.setFrame(frame);
    }

    public final void reset(Image image, int columns, int rows) {
        this.setImage(image, image.getWidth() / (columns > 0 ? columns : 1), image.getHeight() / (rows > 0 ? rows : 1));
    }
}
