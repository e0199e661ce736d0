package unnamed;

import java.util.Hashtable;

/**
 * The game's skills, read once from /bin/skill.txt: id=name lines.
 */
public final class SkillTable {
    private static Hashtable names;

    /**
     * Gives null for an id the file does not hold.
     */
    public static final Skill getSkill(int id) {
        if (names == null) {
            names = GameUtils.readTable("/bin/skill.txt");
        }
        String name = (String) names.get(String.valueOf(id));
        if (name == null) {
            return null;
        }
        Skill skill = new Skill();
        skill.name = name;
        return skill;
    }
}
