/*
 * Drives the running MIDlet through its scene changes and checks what each change leaves in the
 * game data's stored-screen slots, the music and the SMS dialog. Every test shares the one phone
 * and its static state, which Phone starts once per JVM, so the order the tests run in is not
 * fixed. The before-test step therefore brings the game back to a map whenever an earlier test
 * left it elsewhere. Key presses go through the phone's event thread and are followed by a short
 * wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.press;
import static unnamed.Phone.waitFor;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class SceneTest {
    private MainCanvas canvas;

    /**
     * From the home page, entry 0 starts the game: the overlay shows, then the map runs.
     */
    @Before
    public void enterMap() throws Exception {
        canvas = Phone.start();
        // Re-enters only when there is no game data or its scene is not a map, for example after
        // the home-page test returned to the menu.
        if (MainCanvas.gameData == null || !(MainCanvas.gameData.scene instanceof MapScreen)) {
            Phone.serially(() -> canvas.keyPressed(53));
            waitFor(() -> MainCanvas.currentScreen == MainCanvas.overlayScreen);
            // The overlay shows first; waiting for the pending screen to clear makes sure the
            // switch into the game data has finished.
            waitFor(() -> MainCanvas.currentScreen == MainCanvas.gameData && MainCanvas.pendingScreen == null);
        }
    }

    @Test
    public void theMapRunsInsideGameDataWithTheMapMusic() {
        GameData data = MainCanvas.gameData;
        assertTrue(data.scene instanceof MapScreen);
        assertSame(data.scene, data.getStoredScreen(2));
        assertEquals("map.mid", GameData.musicName);
        assertEquals(Player.STARTED, GameData.music.getState());
    }

    @Test
    public void mapToBattleToMapToNextMapToHome() throws Exception {
        GameData data = MainCanvas.gameData;
        Screen map = data.scene;
        press(53);
        waitFor(() -> data.scene instanceof BattleScreen && MainCanvas.pendingScreen == null);
        assertSame(data.scene, data.getStoredScreen(3));
        // Entering battle empties slot 2, and leaving battle empties slot 3 and stores a new map
        // there, so the old map is not reused.
        assertNull(data.getStoredScreen(2));
        assertEquals("fight.mid", GameData.musicName);
        press(-7);
        waitFor(() -> data.scene instanceof MapScreen && MainCanvas.pendingScreen == null);
        assertNull(data.getStoredScreen(3));
        Screen secondMap = data.getStoredScreen(2);
        assertTrue(secondMap != map && secondMap == data.scene);
        Player music = GameData.music;
        press(48);
        waitFor(() -> data.scene != secondMap && MainCanvas.pendingScreen == null);
        assertSame(data.scene, data.getStoredScreen(2));
        // Moving from one map to the next keeps the same Player object, so the map track is not
        // restarted.
        assertSame("the map track keeps going", music, GameData.music);
        press(-7);
        waitFor(() -> data.scene instanceof MainScreen && MainCanvas.pendingScreen == null);
        assertEquals(1, MainScreen.state);
        assertEquals("menu.mid", GameData.musicName);
        assertEquals(Player.STARTED, GameData.music.getState());
    }

    @Test
    public void theDialogReportsTheUnpaidSendAndClosesBackToTheMap() throws Exception {
        Screen map = MainCanvas.gameData.scene;
        Phone.tap(10, 10);
        DialogScreen dialog = MainCanvas.dialog;
        assertSame(dialog, MainCanvas.currentScreen);
        assertSame(map, dialog.scene);
        press(-6);
        waitFor(() -> !DialogScreen.smsActive);
        assertEquals("发送失败", dialog.message);
        assertEquals(0, dialog.smsCount);
        press(-7);
        // Closing the dialog returns straight to the game data with the same map, with no wait
        // beyond the frame that press already sleeps.
        assertSame(MainCanvas.gameData, MainCanvas.currentScreen);
        assertSame(map, MainCanvas.gameData.scene);
    }

    @Test
    public void aSuccessfulSendIsCountedAndOnlyTheSoundPausesMeanwhile() throws Exception {
        DialogScreen dialog = new DialogScreen(MainCanvas.gameData);
        dialog.setup(0, 4);
        dialog.onKeyPressed(17);
        assertTrue(DialogScreen.smsActive);
        canvas.hideNotify();
        assertFalse(MainCanvas.paused);
        // Reads the sender's private flag through reflection; clearing the failure afterwards
        // makes the next update count this send as a success.
        waitFor(() -> Phone.field(SmsSender.class, "sent").getBoolean(dialog.sender));
        SmsSender.setFailed(dialog.sender, false);
        dialog.update();
        assertEquals(1, dialog.smsCount);
        assertEquals("发送成功", dialog.message);
        assertFalse(DialogScreen.smsActive);
    }
}
