/*
 * Shows a horizontal bar of item icons cut from a sprite sheet, five per page, with the selected
 * icon over a cursor and left and right arrows when more pages exist. Call setup before paint or
 * handleKey. It builds both sprites, picks the bar and cursor images from the mode, and derives
 * pageSize and spacing. paint chooses a drawing routine from type and mode. handleKey moves
 * selected with wraparound, keeps page equal to selected / 5, and returns the mapped or raw index
 * to the caller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemGrid
extends Widget {
    /**
     * Sprite sheet for unselected icons; the frame number set before painting is the item index.
     */
    private ImageSprite itemSprite;
    /**
     * Sprite for the highlighted icon; setup falls back to the normal sheet when no second image
     * is given.
     */
    private ImageSprite selectedSprite;
    /**
     * Type 1 makes paint draw only the background and handleKey return 0; type 2 lets mode choose
     * the drawing.
     */
    public int type;
    /**
     * Mode 2 draws the full strip. Mode 3 draws only the selected icon, stops blinking and ignores
     * keys. Mode 1 moves with up/down codes instead of left/right.
     */
    private int mode;
    private String[] labels;
    private int pageSize;
    private int spacing;
    /**
     * Maps a position to the value handleKey returns; it is bypassed while hidden is set.
     */
    public int[] indexMap;
    /**
     * Current page, kept as selected / 5 by setSelected and every move in handleKey.
     */
    private int page;
    private int blinkTick;
    private Image barImage;
    private Image cursorImage;
    /**
     * setMode(3) clears this and nothing shown sets it back; when false the selected icon is drawn
     * steadily and handleKey returns 0.
     */
    public boolean animate = true;
    private Image arrowImage;
    /**
     * Both arrows share this counter and each drawn arrow steps it once, so with both showing it
     * advances twice per frame.
     */
    public int arrowTick;
    /**
     * Skips the background panel and makes handleKey return the raw index instead of the indexMap
     * entry.
     */
    public boolean hidden = false;
    /**
     * When nonzero this is the item count; when zero, columns is.
     */
    public int rows;
    private int columns;
    public int barHeight;

    /**
     * Call before setup, because setup picks the bar and cursor images from the current mode.
     */
    public final void setMode(byte mode) {
        this.mode = mode;
        if (this.mode == 3) {
            this.animate = false;
        }
    }

    public final void setup(Image[] images, int columns, int rows, byte type) {
        this.rows = rows;
        this.columns = columns;
        if (this.itemSprite == null) {
            this.itemSprite = new ImageSprite(images[0], columns, rows, 0);
        } else {
            this.itemSprite.reset(images[0], columns, rows);
        }
        // Writes the fallback into the caller's array, so both sprites then share one sheet.
        if (images[1] == null) {
            images[1] = images[0];
        }
        if (this.selectedSprite == null) {
            this.selectedSprite = new ImageSprite(images[1], columns, rows, 0);
        } else {
            this.selectedSprite.reset(images[1], columns, rows);
        }
        this.type = type;
        // Loaded once and kept until release; grids of type 1 never draw arrows.
        if (this.type != 1 && this.arrowImage == null) {
            this.arrowImage = GameUtils.loadImage("/res/ui/item1.png");
        }
        // Mode 3 leaves no cursor image. Only paintStrip draws the cursor, and paint calls it in
        // mode 2 alone.
        if (this.mode == 3) {
            this.barImage = MapScreen.plainBarImage;
            this.cursorImage = null;
        } else {
            this.barImage = MapScreen.barImage;
            this.cursorImage = MapScreen.cursorImage;
        }
        this.barHeight = this.barImage.getHeight();
        // 每页最多显示 5 项
        this.pageSize = this.itemCount() > 5 ? 5 : this.itemCount();
        // Shift binds looser than subtraction, so this halves each slot's slack. With width 200,
        // pageSize 5 and a 24 px icon: (40 - 24) >> 1 = 8, and each slot is icon + 2 * spacing =
        // 40 wide. An itemCount of zero makes pageSize zero and this division throws
        // ArithmeticException.
        this.spacing = width / this.pageSize - this.itemSprite.getWidth() >> 1;
    }

    private void drawBackground(Graphics graphics, int left, int top, int w, int h) {
        if (this.hidden) {
            return;
        }
        GameData.painter.drawPanel(graphics, left, top, w, h);
    }

    private void paintStrip(Graphics graphics) {
        // Tiles = width / barWidth + 1 covers the remainder with one extra tile. The clip stops
        // that tile spilling past the widget, and the clip is then reset to the full 240x320
        // screen.
        graphics.setClip(x, y, width, this.barImage.getHeight());
        int tiles = width / this.barImage.getWidth() + 1;
        int t = 0;
        while (t < tiles) {
            graphics.drawImage(this.barImage, x + this.barImage.getWidth() * t, y, 0);
            ++t;
        }
        graphics.setClip(0, 0, 240, 320);
        if (this.labels == null) {
            int index = 0;
            while (index < this.itemCount()) {
                // Draws only items on the current page and skips the selected one, which is drawn
                // later on top of the cursor.
                if (!(index < this.page * this.pageSize || index >= (this.page + 1) * this.pageSize || this.selected == index)) {
                    this.itemSprite.setFrame(index);
                    // The slot is index % pageSize. With spacing 8 and a 24 px icon, index 7 lands
                    // at x + 8 + 40 * 2.
                    this.itemSprite.setPosition(x + this.spacing + (this.itemSprite.getWidth() + this.spacing * 2) * (index % this.pageSize),
                            y + (this.barImage.getHeight() - this.itemSprite.getHeight()) / 2);
                    this.itemSprite.paint(graphics);
                }
                ++index;
            }
            // The cursor is centred horizontally on the selected slot and raised one pixel. The
            // selected sprite is then centred vertically inside the cursor.
            graphics.drawImage(this.cursorImage, x + this.spacing + (this.itemSprite.getWidth() + this.spacing * 2) * (this.selected % this.pageSize) - (this.cursorImage.getWidth() - this.selectedSprite.getWidth()) / 2,
                    y - 1, 0);
            this.selectedSprite.setFrame(this.selected);
            this.selectedSprite.setPosition(x + this.spacing + (this.itemSprite.getWidth() + this.spacing * 2) * (this.selected % this.pageSize),
                    y - 1 + (-this.selectedSprite.getHeight() + this.cursorImage.getHeight() >> 1));
            // With blinking, the icon is visible while blinkTick % 20 < 10, which gives 10 frames
            // shown and 10 hidden.
            if (this.animate) {
                // 选中项闪烁
                if (this.blinkTick++ % 20 < 10) {
                    this.selectedSprite.paint(graphics);
                }
            } else {
                this.selectedSprite.paint(graphics);
            }
        }
        // The left arrow appears once earlier pages exist. Its x shifts 3 px for 5 of every 10
        // ticks, so it bounces.
        if (this.page > 0) {
            ++this.arrowTick;
            GameUtils.drawFrame(graphics, this.arrowImage, x + 5 - (this.arrowTick % 10 < 5 ? 3 : 0),
                    y + (this.barImage.getHeight() - this.arrowImage.getHeight()) / 2, this.arrowImage.getWidth() >> 1,
                    this.arrowImage.getHeight(), 0, 1);
        }
        // The right arrow appears while items remain past this page; for example, 7 items on page
        // 0 with pageSize 5.
        if (this.itemCount() > (this.page + 1) * this.pageSize) {
            ++this.arrowTick;
            GameUtils.drawFrame(graphics, this.arrowImage, x + width - 5 - this.arrowImage.getWidth() / 2 + (this.arrowTick % 10 < 5 ? 3 : 0),
                    y + (this.barImage.getHeight() - this.arrowImage.getHeight()) / 2, this.arrowImage.getWidth() >> 1,
                    this.arrowImage.getHeight(), 1, 1);
        }
    }

    /**
     * Draws the tiled bar and only the selected icon, centred both ways within the bar.
     */
    private void paintSingle(Graphics graphics) {
        graphics.setClip(x, y, width, this.barImage.getHeight());
        int tiles = width / this.barImage.getWidth() + 1;
        int t = 0;
        while (t < tiles) {
            graphics.drawImage(this.barImage, x + this.barImage.getWidth() * t, y, 0);
            ++t;
        }
        graphics.setClip(0, 0, 240, 320);
        if (this.labels == null) {
            this.itemSprite.setFrame(this.selected);
            this.itemSprite.setPosition(x + (width - this.itemSprite.getWidth()) / 2,
                    y + (this.barImage.getHeight() - this.itemSprite.getHeight()) / 2);
            this.itemSprite.paint(graphics);
        }
    }

    /**
     * Draws the background first. Types other than 2, and modes other than 2 and 3, leave only the
     * background.
     */
    public final void paint(Graphics graphics) {
        this.drawBackground(graphics, x, y, width, height);
        switch (this.type) {
            case 1:
                return;
            case 2:
                switch (this.mode) {
                    case 2: {
                        this.paintStrip(graphics);
                        return;
                    }
                    case 3: {
                        this.paintSingle(graphics);
                        return;
                    }
                    default:
                        return;
                }
        }
        return;
    }

    /**
     * Returns 0 while the grid is inert and -1 for ignored keys or a key that does not fit the
     * mode. Otherwise it returns the new selection, mapped through indexMap unless hidden. The
     * codes come from MainCanvas.mapKeyCode: 13 up, 14 down, 15 left, 16 right.
     */
    public final int handleKey(int key) {
        if (this.type == 1 || !this.animate || this.mode == 3) {
            return 0;
        }
        int result = -1;
        switch (key) {
            // 左软键/确定键返回 -2，右软键返回 -3
            case 17:
            case 19: {
                result = -2;
                break;
            }
            case 18: {
                result = -3;
                break;
            }
            case 13: {
                if (this.mode != 1) break;
                // Steps one way with direction 0 and the other with 1, wrapping over itemCount.
                // Page uses a fixed 5, matching the pageSize cap in setup.
                this.selected = GameUtils.wrapIndex(this.selected, this.itemCount(), 0);
                this.page = this.selected / 5;
                if (this.hidden) {
                    result = this.selected;
                    break;
                }
                result = this.indexMap[this.selected];
                break;
            }
            case 14: {
                if (this.mode != 1) break;
                this.selected = GameUtils.wrapIndex(this.selected, this.itemCount(), 1);
                this.page = this.selected / 5;
                if (this.hidden) {
                    result = this.selected;
                    break;
                }
                result = this.indexMap[this.selected];
                break;
            }
            case 15: {
                if (this.mode != 2 && this.mode != 3) break;
                this.selected = GameUtils.wrapIndex(this.selected, this.itemCount(), 0);
                this.page = this.selected / 5;
                if (this.hidden) {
                    result = this.selected;
                    break;
                }
                result = this.indexMap[this.selected];
                break;
            }
            case 16: {
                if (this.mode != 2 && this.mode != 3) break;
                this.selected = GameUtils.wrapIndex(this.selected, this.itemCount(), 1);
                this.page = this.selected / 5;
                if (this.hidden) {
                    result = this.selected;
                    break;
                }
                result = this.indexMap[this.selected];
                break;
            }
        }
        return result;
    }

    /**
     * For example, setup with 6 columns and 0 rows gives 6 items.
     */
    public final int itemCount() {
        if (this.rows == 0) {
            return this.columns;
        }
        return this.rows;
    }

    public final void setSelected(int index) {
        this.selected = index;
        // Uses the same fixed page size of 5 as handleKey.
        this.page = this.selected / 5;
    }

    /**
     * A later setup recreates the item sprite, and reloads the arrow for non-1 types. The selected
     * sprite and bar images are kept.
     */
    public final void release() {
        this.itemSprite = null;
        this.arrowImage = null;
    }
}
