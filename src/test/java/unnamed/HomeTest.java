/*
 * Starts the game once for the whole class, then checks the home page through key presses, taps
 * and painted pixels. The tests cover what start loads and plays, how the entry list wraps, the
 * option and text pages, the settings toggles and the pause. Most tests end back in state 1, so
 * the next test begins on the home page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.open;
import static unnamed.Phone.press;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class HomeTest {
    private static MainCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        canvas = Phone.start();
    }

    @Test
    public void startLoadsTheGameAndPlaysTheMenuMusicOnTheHomePage() {
        // Start has already run every GameScreen loading step, so all three bar images are set.
        assertTrue(MainCanvas.currentScreen instanceof MainScreen);
        assertNotNull(MapScreen.barImage);
        assertNotNull(MapScreen.plainBarImage);
        assertNotNull(MapScreen.cursorImage);
        // loadMusic records the track name, so this shows the menu track was loaded and playMusic
        // started it.
        assertEquals("menu.mid", GameData.musicName);
        assertEquals(Player.STARTED, GameData.music.getState());
    }

    @Test
    public void navigationWrapsThroughTheSevenEntries() throws Exception {
        Phone.select(0);
        // Up from entry 0 wraps to the last entry, and 53 opens it.
        press(-1, 53);
        assertEquals("up from 0 gives entry 6, quit", 10, MainScreen.state);
        press(-6);
        assertEquals(1, MainScreen.state);
        press(-4, -2, 53);
        assertEquals("down from 6 wraps to 0, then 1", 6, MainScreen.state);
        press(-7);
    }

    @Test
    public void aPromptTextAddsAnEighthEntryThatShowsTheText() throws Exception {
        // A non-empty promptText adds an entry. The finally block sets it back so the other tests
        // see seven entries.
        Settings.promptText = "X";
        try {
            Phone.select(0);
            press(-1);
            Image image = Image.createImage(240, 320);
            // Painting into an offscreen image lets a single pixel show which entry is selected.
            MainCanvas.currentScreen.paint(image.getGraphics());
            assertEquals("up from 0 gives 7, the text", 11943169, Phone.pixel(image, 113, 250));
            press(-1);
            MainCanvas.currentScreen.paint(image.getGraphics());
            assertTrue("6 keeps the quit button", 11943169 != Phone.pixel(image, 113, 250));
            press(53);
            assertEquals(10, MainScreen.state);
            press(-6);
        } finally {
            Settings.promptText = "";
        }
    }

    @Test
    public void optionsAndTheTwoTextPagesShowTheirTextAndGoBack() throws Exception {
        open(1);
        assertEquals(6, MainScreen.state);
        // optionsMenu and menuView are private fields, so the test reads them by name through
        // Phone.field.
        OptionsMenu options = (OptionsMenu) Phone.field(MainScreen.class, "optionsMenu").get(MainCanvas.currentScreen);
        assertEquals("选项一", options.rows[0]);
        press(-6);
        assertEquals(1, MainScreen.state);
        // One MenuView serves both text pages, and setMode reloads its lines, so view.lines holds
        // the page opened last.
        MenuView view = (MenuView) Phone.field(MainScreen.class, "menuView").get(MainCanvas.currentScreen);
        open(3);
        assertEquals(4, MainScreen.state);
        assertEquals("游戏帮助", view.lines[0]);
        press(-6);
        assertEquals("only the back key leaves", 4, MainScreen.state);
        press(-7);
        assertEquals(1, MainScreen.state);
        open(5);
        assertEquals(3, MainScreen.state);
        assertEquals("关于游戏", view.lines[0]);
        press(-7);
        assertEquals(1, MainScreen.state);
    }

    @Test
    public void settingsSwitchTheMusicAtOnceAndTheWeather() throws Exception {
        open(4);
        assertEquals(5, MainScreen.state);
        press(53);
        assertFalse(GameData.musicOn);
        // Turning the music off stops the player at once, and turning it on starts it again.
        assertTrue(Player.STARTED != GameData.music.getState());
        press(53);
        assertTrue(GameData.musicOn);
        assertEquals(Player.STARTED, GameData.music.getState());
        press(-2, 53);
        assertFalse(GameData.weatherOn);
        // 53 turns the weather back on, and -6 then leaves the settings page for the home page.
        press(53, -6);
        assertTrue(GameData.weatherOn);
        assertEquals(1, MainScreen.state);
        open(4);
        press(-7);
        assertEquals(1, MainScreen.state);
    }

    @Test
    public void pauseHoldsUntilTheLeftSoftKeyOrABottomLeftTap() throws Exception {
        canvas.hideNotify();
        assertTrue(MainCanvas.paused);
        assertTrue(Player.STARTED != GameData.music.getState());
        Image image = Image.createImage(240, 320);
        canvas.paint(image.getGraphics());
        // The pause page is filled with 0xe0c080, the same colour ButtonPainter uses for its
        // frames.
        assertEquals(0xe0c080, Phone.pixel(image, 10, 10));
        // While paused, 53, -7 and a bottom-right tap all leave the game paused.
        press(53, -7);
        Phone.tap(220, 300);
        assertTrue(MainCanvas.paused);
        press(-6);
        assertFalse(MainCanvas.paused);
        assertEquals(Player.STARTED, GameData.music.getState());
        canvas.hideNotify();
        // A bottom-left tap unpauses the game just as -6 does.
        Phone.tap(10, 300);
        assertFalse(MainCanvas.paused);
    }

    @Test
    public void bottomCornerTapsActAsTheSoftKeys() throws Exception {
        open(4);
        Phone.tap(220, 300);
        assertEquals(1, MainScreen.state);
        open(4);
        press(-6);
        // -6 leaves the settings page first; a bottom-left tap on the home page then keeps state
        // 1.
        Phone.tap(10, 300);
        assertEquals(1, MainScreen.state);
    }
}
