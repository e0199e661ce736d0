/*
 * Checks the item bar grid, item stacks, skill levels and their save format. Each ItemGrid is
 * given an image seven 24-pixel cells wide and an index map 10..16, and the tests read its key
 * answers and single painted pixels. The SkillLevels tests follow points and per-skill levels
 * through upgrades into a Player and through a write-then-read round trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static ItemGrid grid(int mode) {
        ItemGrid grid = new ItemGrid();
        grid.y = 100;
        grid.width = 200;
        grid.setMode((byte) mode);
        grid.setup(new Image[] {Image.createImage(7 * 24, 24), null}, 7, 0, (byte) 2);
        // handleKey answers with entries of this map, so 10 stands for index 0 and 16 for index 6.
        grid.indexMap = new int[] {10, 11, 12, 13, 14, 15, 16};
        return grid;
    }

    /**
     * Paints the grid and gives the colour where the left page arrow shows.
     */
    private static int leftArrowPixel(ItemGrid grid) {
        Image screen = Image.createImage(240, 320);
        grid.paint(screen.getGraphics());
        return Phone.pixel(screen, 7, 112);
    }

    @Test
    public void theItemBarPagesThroughSevenItemsAndAnswersTheSoftKeys() {
        ItemGrid grid = grid(2);
        // 16 steps forward from index 0 to 1 and answers 11. 15 steps back to 10, and a second 15
        // wraps round to 16.
        assertEquals(11, grid.handleKey(16));
        assertEquals("the bar, no arrow on page 0", 0x503c28, leftArrowPixel(grid));
        assertEquals(10, grid.handleKey(15));
        assertEquals("wraps to the last item, on page 1", 16, grid.handleKey(15));
        assertEquals(0xffdc00, leftArrowPixel(grid));
        assertEquals(10, grid.handleKey(16));
        assertEquals("the cursor on slot 0 of page 0", 0xffffff, leftArrowPixel(grid));
        // Keys that are not moves give negative answers: 17 and 19 give -2, 18 gives -3 and 13
        // gives -1.
        assertEquals(-2, grid.handleKey(17));
        assertEquals(-2, grid.handleKey(19));
        assertEquals(-3, grid.handleKey(18));
        assertEquals(-1, grid.handleKey(13));
    }

    @Test
    public void mode3DrawsOneCentredItemAndIgnoresKeys() {
        ItemGrid grid = grid(3);
        Image screen = Image.createImage(240, 320);
        grid.paint(screen.getGraphics());
        assertEquals(0xffffff, Phone.pixel(screen, 100, 112));
        assertEquals(0x3c3c3c, Phone.pixel(screen, 60, 112));
        // In mode 3 every key answers 0.
        assertEquals(0, grid.handleKey(16));
        assertEquals(0, grid.handleKey(18));
    }

    @Test
    public void itemStacksShowTheirRankAndCopyWhiteWithTheirBonuses() {
        ItemStack stack = new ItemStack();
        stack.name = "丹药";
        stack.color = 0xff0000;
        stack.bonusPower = 5;
        assertEquals("丹药", stack.getDisplayName());
        // The copy gets "X3" after its name, turns white, keeps bonusPower and is kind 3.
        ItemStack copy = (ItemStack) stack.copyWithRank(3);
        assertEquals("丹药X3", copy.getDisplayName());
        assertEquals(0xffffff, copy.color);
        assertEquals(5, copy.bonusPower);
        assertEquals(3, copy.kind);
    }

    @Test
    public void anUpgradeCostsLevelPlusOneAndAppliesItsStats() {
        SkillLevels levels = SkillLevels.create(0);
        Player player = new Player();
        levels.points = 3;
        // The first upgrade from level 0 costs 1 point (3 to 2), and the second costs 2 (2 to 0).
        assertTrue(levels.upgrade(player, 0).startsWith("升级成功"));
        assertEquals(2, levels.points);
        assertEquals(20, player.baseStats[4]);
        assertEquals(1, player.baseStats[10]);
        assertEquals(20, player.bonusStats[4]);
        // The message shows that a second skill cannot start while skill 0 is part-way.
        assertTrue("only one part-way at a time", levels.upgrade(player, 1).indexOf("只有将一种金丹") > 0);
        levels.upgrade(player, 0);
        assertEquals(0, levels.points);
        assertEquals(2, levels.getLevel(0));
        assertTrue(levels.upgrade(player, 0).indexOf("修为不够") > 0);
    }

    @Test
    public void level9GrantsTheSkillAndIsTheLast() {
        SkillLevels levels = SkillLevels.create(0);
        Player player = new Player();
        // Nine upgrades of skill 2 cost 1 + 2 + ... + 9 = 45 points, so 46 leaves one point for
        // upgrading skill 0 after the maximum is reached.
        levels.points = 46;
        String message = "";
        for (int i = 0; i < 9; i++) {
            message = levels.upgrade(player, 2);
        }
        assertEquals("升级成功！恭喜获得技能：玄元诀", message);
        assertTrue(player.skills.contains(new Integer(84)));
        // Stat 2 grows by 22 per level, so nine levels give 198.
        assertEquals(9 * 22, player.scaledStats[2]);
        assertTrue(levels.upgrade(player, 2).indexOf("已到达等级最大") > 0);
        assertTrue(levels.upgrade(player, 0).startsWith("升级成功"));
    }

    @Test
    public void writeThenReadGivesBackPointsAndLevels() throws Exception {
        SkillLevels levels = SkillLevels.create(0);
        levels.points = 7;
        // The upgrade costs 1 of the 7 points, so the read copy must show 6 points and skill 1 at
        // level 1.
        levels.upgrade(new Player(), 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SkillLevels.write(new DataOutputStream(bytes), levels);
        SkillLevels read = SkillLevels.create(0);
        SkillLevels.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), read);
        assertEquals(6, read.points);
        assertEquals(1, read.getLevel(1));
        assertEquals(0, read.getLevel(0));
    }
}
