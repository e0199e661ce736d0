package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

/**
 * Holds the running scene and the state shared by all screens, and plays the music. The scene
 * attached last gets every update, paint and key; the map and the battle are also kept in the
 * slots of their scene modes.
 */
public final class GameData implements Screen {
    public static ButtonPainter painter = new ButtonPainter();
    public static ButtonPainter buttonPainter;
    public static boolean musicOn = true;
    public static boolean weatherOn = true;
    public static boolean showLogo = true;
    public static boolean menuButtonShown;
    public static boolean menuButtonEnabled;
    static javax.microedition.media.Player music;
    static String musicName;
    public Screen storedScreen;
    public Screen storedAltScreen;
    Screen scene;

    /**
     * Makes the player for /res/music/name. With restart false a track of the same name keeps
     * going.
     */
    public static final void loadMusic(String name, int loopCount, boolean restart) {
        if (!restart && name.equals(musicName) && music != null) {
            return;
        }
        if (music != null) {
            music.close();
        }
        musicName = name;
        try {
            music = Manager.createPlayer(GameData.class.getResourceAsStream("/res/music/" + name), "audio/midi");
            music.setLoopCount(loopCount);
        } catch (Exception e) {
            music = null;
            e.printStackTrace();
        }
    }

    public static final void playMusic(String name, int loopCount, boolean restart) {
        loadMusic(name, loopCount, restart);
        playMusic();
    }

    /**
     * Starts the loaded track when music is on.
     */
    public static final void playMusic() {
        if (musicOn && music != null) {
            try {
                music.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void stopMusic() {
        if (music != null) {
            try {
                music.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void pauseSound() {
        stopMusic();
    }

    public static final void resumeSound() {
        playMusic();
    }

    /**
     * Runs the screen, keeps it in the slot of MainCanvas.sceneMode (2 the map, 3 the battle) and
     * initialises it.
     */
    public final void attach(Screen screen) {
        this.scene = screen;
        if (MainCanvas.sceneMode == 2) {
            this.storedScreen = screen;
        } else if (MainCanvas.sceneMode == 3) {
            this.storedAltScreen = screen;
        }
        screen.init(0);
    }

    public final Screen getStoredScreen(int sceneMode) {
        return sceneMode == 2 ? this.storedScreen : this.storedAltScreen;
    }

    /**
     * Starts fresh game data: no stored scenes.
     */
    public final boolean init(int mode) {
        this.storedScreen = null;
        this.storedAltScreen = null;
        return false;
    }

    public final void update() {
        this.scene.update();
    }

    public final void paint(Graphics g) {
        this.scene.paint(g);
    }

    public final boolean onKeyPressed(int keyCode) {
        return this.scene.onKeyPressed(keyCode);
    }

    public final boolean onKeyHeld(int keyCode) {
        return this.scene.onKeyHeld(keyCode);
    }
}
