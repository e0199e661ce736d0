package unnamed;

/**
 * A rectangle on the screen with a selected entry.
 */
public class Widget {
    public int x;
    public int y;
    public int width;
    public int height;
    public int selected;
}
