/*
 * Drives the home page by keys and checks where entries 2 and 6 lead: back to the home page, on to
 * state 11, or out of the MIDlet with an emulator message that names the portal address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.open;
import static unnamed.Phone.press;

import com.MainMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class ExitTest {
    @Test
    public void channelAndQuitGoHomeOrExitAskingForThePortal() throws Exception {
        Phone.start();
        final StringBuffer messages = new StringBuffer();
        // Collects the text of every emulator message, so the final wait can look for the portal
        // address.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.append(text);
            }
        });
        open(2);
        assertEquals(12, MainScreen.state);
        press(-7);
        assertEquals(1, MainScreen.state);
        open(6);
        press(-6);
        assertEquals(1, MainScreen.state);
        open(6);
        press(-7);
        assertEquals("more games", 11, MainScreen.state);
        assertTrue(MIDletBridge.getCurrentMIDlet() == MainMIDlet.midlet);
        press(-6);
        // The app counts as ended once the emulator's current MIDlet is no longer
        // MainMIDlet.midlet.
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != MainMIDlet.midlet
                && messages.indexOf("http://portal.games.example/gamecms/go/jpgd") >= 0);
    }
}
