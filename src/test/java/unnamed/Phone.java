package unnamed;

import com.MainMIDlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless phone, once a test JVM, and drives its canvas.
 */
final class Phone {
    interface Condition {
        boolean holds() throws Exception;
    }

    static MainCanvas canvas;

    /**
     * Returns once the home page is up, after the loader.
     */
    static MainCanvas start() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "com.MainMIDlet"});
            waitFor(() -> MainScreen.state == 1 && MainCanvas.currentScreen instanceof MainScreen);
            canvas = (MainCanvas) Display.getDisplay(MainMIDlet.midlet).getCurrent();
        }
        return canvas;
    }

    /**
     * Waits for the condition, then one frame more, so a scene switch has ended.
     */
    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + MainCanvas.currentScreen + " " + MainScreen.state);
            }
            Thread.sleep(20);
        }
        frame();
    }

    /**
     * Runs the action on the phone's event thread, between two paints, as the phone's own key and
     * pointer events run.
     */
    static void serially(Runnable action) {
        Display.getDisplay(MainMIDlet.midlet).callSerially(action);
    }

    /**
     * Presses the keys one after another, a few frames apart.
     */
    static void press(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            serially(() -> canvas.keyPressed(keyCode));
            frame();
        }
    }

    static void tap(int x, int y) throws Exception {
        serially(() -> canvas.pointerPressed(x, y));
        frame();
    }

    static void frame() throws Exception {
        Thread.sleep(3 * MainCanvas.frameMillis);
    }

    /**
     * Moves the home page's selection to the entry.
     */
    static void select(int entry) throws Exception {
        field(MainScreen.class, "selectedIndex").setInt(MainCanvas.currentScreen, entry);
    }

    static void open(int entry) throws Exception {
        select(entry);
        press(53);
    }

    static Field field(Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The colour of one pixel of what the screen paints.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
