/*
 * Tracks points and three upgrade tracks, each level 0 to 9. upgrade checks the cost and the
 * one-track-at-a-time rule, spends points, applies stat gains to the player, and grants skill 82,
 * 83 or 84 when a track reaches 9. read and write store the points as a short followed by the
 * level array through DataIo.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SkillLevels {
    public int points = 0;
    private int[] levels = new int[3];

    /**
     * The argument is ignored; every call returns fresh zeroed levels.
     */
    public static final SkillLevels create(int n) {
        return new SkillLevels();
    }

    /**
     * Checks whether any track has reached n; with fresh zeroed levels, n of 0 or less is always
     * true.
     */
    public final boolean hasLevelAtLeast(int n) {
        int j = 0;
        while (j < this.levels.length) {
            if (this.levels[j] >= n) {
                return true;
            }
            ++j;
        }
        return false;
    }

    // 升级指定金丹，返回结果提示
    public final String upgrade(Player player, int n) {
        // n must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        if (this.levels[n] == 9) {
            return "不能升级，已到达等级最大";
        }
        // Cost is the current level + 1. For example, going from level 3 to 4 needs and spends 4
        // points, and a full track from 0 to 9 costs 45.
        if (this.points < this.levels[n] + 1) {
            return "不能升级，修为不够！";
        }
        // Every other track must be untouched (0) or maxed (9), so at most one track is ever
        // partly trained.
        for (int p = 0; p < this.levels.length; ++p) {
            if (p == n || this.levels[p] == 0 || this.levels[p] == 9) continue;
            return "不能升级，只有将一种金丹到达【大乘】，才能修炼其他金丹！";
        }
        this.points -= this.levels[n] + 1;
        ++this.levels[n];
        this.applyUpgradeEffects(player, n);
        Skill skill = null;
        if (this.levels[n] == 9) {
            switch (n) {
                case 0:
                    player.learnSkill(82);
                    skill = SkillTable.getSkill(82);
                    break;
                case 1:
                    player.learnSkill(83);
                    skill = SkillTable.getSkill(83);
                    break;
                case 2:
                    player.learnSkill(84);
                    skill = SkillTable.getSkill(84);
                    break;
            }
        }
        return "升级成功！" + (skill != null ? "恭喜获得技能：" + skill.name : "");
    }

    /**
     * Track 0 adds 20 to stat 4 and 1 to stat 10 on both base and bonus. Tracks 1 and 2 add 22 to
     * stats 3 and 2 through addScaledStat, plus 1 to stats 9 and 11.
     */
    private final void applyUpgradeEffects(Player player, int n) {
        switch (n) {
            case 0: {
                player.addBaseStat(4, 20);
                player.addBaseStat(10, 1);
                player.addBonusStat(4, 20);
                player.addBonusStat(10, 1);
                break;
            }
            case 1: {
                player.addScaledStat(3, 22);
                player.addBaseStat(9, 1);
                player.addBonusStat(3, 22);
                player.addBonusStat(9, 1);
                break;
            }
            case 2: {
                player.addScaledStat(2, 22);
                player.addBaseStat(11, 1);
                player.addBonusStat(2, 22);
                player.addBonusStat(11, 1);
            }
        }
    }

    public final int getLevel(int n) {
        return this.levels[n];
    }

    public static final void read(DataInputStream dis, SkillLevels sl) {
        try {
            // Points are stored as a 16-bit short, so values outside that range do not survive a
            // save and load.
            sl.points = dis.readShort();
            sl.levels = DataIo.readIntArray(dis);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void write(DataOutputStream dos, SkillLevels sl) {
        try {
            dos.writeShort(sl.points);
            DataIo.writeIntArray(dos, sl.levels);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
