package unnamed;

import java.util.Vector;

/**
 * The hero's learnt skills and stats. Each stat array is indexed by stat number.
 */
public final class Player {
    public Vector skills = new Vector();
    public int[] baseStats = new int[12];
    public int[] scaledStats = new int[12];
    public int[] bonusStats = new int[12];

    public final void learnSkill(int id) {
        this.skills.addElement(new Integer(id));
    }

    public final void addBaseStat(int stat, int n) {
        this.baseStats[stat] += n;
    }

    public final void addScaledStat(int stat, int n) {
        this.scaledStats[stat] += n;
    }

    public final void addBonusStat(int stat, int n) {
        this.bonusStats[stat] += n;
    }
}
