/*
 * Cuts an image into equal frames, counted left to right and then top to bottom. paint shows the
 * current frame by clipping to one frame and drawing the whole image shifted behind the clip. The
 * frame size comes from the caller or from the first line of an animation file. setImage swaps the
 * image and the size but leaves currentFrame as it is.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into equal frames, counted row by row, drawn at its top-left position.
 */
public class Sprite {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int x;
    private int y;
    public int currentFrame;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.setImage(image, frameWidth, frameHeight);
    }

    /**
     * The animation file holds the frame size as one "width,height" line.
     */
    public Sprite(String animFile, String imageFile) {
        String[] size = GameUtils.split(GameUtils.readLines(animFile)[0], ',');
        // readLines gives an empty array when the file cannot be read, so the [0] then throws.
        this.setImage(GameUtils.loadImage(imageFile), Integer.parseInt(size[0]), Integer.parseInt(size[1]));
    }

    final void setImage(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public final int getFrameCount() {
        // Partial columns and rows are dropped: a 100x50 image in 30x25 frames gives 3 * 2 = 6
        // frames.
        return (this.image.getWidth() / this.frameWidth) * (this.image.getHeight() / this.frameHeight);
    }

    public final void nextFrame() {
        this.currentFrame = (this.currentFrame + 1) % this.getFrameCount();
    }

    public final void setFrame(int n) {
        this.currentFrame = n;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getWidth() {
        return this.frameWidth;
    }

    public final int getHeight() {
        return this.frameHeight;
    }

    public final void paint(Graphics g) {
        int columns = this.image.getWidth() / this.frameWidth;
        g.setClip(this.x, this.y, this.frameWidth, this.frameHeight);
        // Frame 4 in a strip of 3 columns sits in column 1, row 1, so the image is drawn one frame
        // width left and one frame height up of the position.
        g.drawImage(this.image, this.x - this.currentFrame % columns * this.frameWidth,
                this.y - this.currentFrame / columns * this.frameHeight, 0);
        // Restores the full 240x320 clip so later drawing is not cut to this frame.
        g.setClip(0, 0, 240, 320);
    }
}
