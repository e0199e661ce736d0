/*
 * An item of kind 3 carrying power, defense and speed bonuses; its name gains a rank suffix, and
 * copyWithRank duplicates it at another rank.
 */
package unnamed;

public final class ItemStack extends Item {
    public int bonusPower = 0;
    public int bonusDefense = 0;
    public int bonusSpeed = 0;

    public ItemStack() {
        this.kind = 3;
    }

    public final String getDisplayName() {
        String suffix = "";
        // For example, name "Sword" with rank 2 gives "SwordX2"; a rank of 0 or below gives the
        // bare name.
        if (this.rank > 0) {
            suffix = "X" + this.rank;
        }
        return this.name + suffix;
    }

    public final Item copyWithRank(int rank) {
        ItemStack i = new ItemStack();
        i.id = this.id;
        i.icon = this.icon;
        i.rank = rank;
        i.name = this.name;
        i.info = this.info;
        i.value = this.value;
        i.level = this.level;
        i.effect = this.effect;
        // The copy always gets color 16777215 (0xFFFFFF) rather than this item's color.
        i.color = 16777215;
        i.category = this.category;
        i.bonusPower = this.bonusPower;
        i.bonusDefense = this.bonusDefense;
        i.bonusSpeed = this.bonusSpeed;
        return i;
    }
}
