/*
 * Holds a skill name as SkillTable.getSkill returns it.
 */
package unnamed;

public final class Skill {
    public String name;
}
