package unnamed;

/**
 * What every item has. kind tells the sort of item; ItemStack is kind 3.
 */
public class Item {
    public int kind;
    public int id;
    public int icon;
    public int rank;
    public String name;
    public String info;
    public int value;
    public int level;
    public int effect;
    public int color;
    public int category;
}
