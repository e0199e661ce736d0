/*
 * Hosts the game canvas and its frame loop. A background thread repaints at a fixed interval, and
 * each paint runs the current screen's update, held-key polling and paint in that order. Static
 * fields hold the shared screen state. switchScene builds pendingScreen and shows overlayScreen
 * until resumeScreen installs the new screen. openDialog and closeDialog swap a dialog in and out
 * through previousScreen. Four enable flags gate update, drawing, polling and key events, and are
 * cleared during each swap.
 */
package unnamed;

import com.MainMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas extends GameCanvas implements Runnable {
    private static int keyStates;
    /**
     * 0 repaints each frame, 1 idles, 2 ends the run loop.
     */
    private static byte state;
    private static boolean running = true;
    /**
     * Target frame length in ms; run sleeps off whatever part of it a frame did not use.
     */
    public static int frameMillis = 60;
    public static GameData gameData;
    public static Screen currentScreen;
    public static Screen previousScreen;
    public static Screen pendingScreen;
    public static DialogScreen dialog;
    public static boolean paused;
    private long frameTime;
    public static Screen overlayScreen;
    /**
     * Picks which screen scene 2 builds; openMap and openMapAlt set it before switching.
     */
    public static int sceneSubMode;
    private static boolean keysEnabled = true;
    private static boolean drawEnabled = true;
    private static boolean updateEnabled = true;
    private static boolean inputEnabled = true;
    public static int sceneMode;

    public MainCanvas() {
        super(false);
        Settings.load("/bin/sms.txt");
        this.setFullScreenMode(true);
        this.startThread();
        // 创建游戏主界面场景
        currentScreen = new MainScreen();
        currentScreen.init(0);
        overlayScreen = new TitleScreen();
    }

    /**
     * Everything is disabled while the dialog takes over, and turned back on once it is current.
     * closeDialog restores previousScreen.
     */
    public static final void openDialog(Screen sc, int origin, int type) {
        MainCanvas.setAllEnabled(false);
        // Created lazily with the shared gameData, and reused until closeDialog discards it.
        if (dialog == null) {
            dialog = new DialogScreen(gameData);
        }
        previousScreen = currentScreen;
        currentScreen = null;
        dialog.setup(origin, type);
        dialog.scene = sc;
        currentScreen = dialog;
        MainCanvas.setAllEnabled(true);
    }

    public static final void openMapAlt() {
        sceneSubMode = 3;
        MainCanvas.switchScene(2);
    }

    public static final void openMap() {
        sceneSubMode = 2;
        MainCanvas.switchScene(1);
    }

    public static final void initGameData() {
        gameData = new GameData();
        gameData.init(0);
    }

    public static final void switchScene(int nSceneMode) {
        MainCanvas.setAllEnabled(false);
        sceneMode = nSceneMode;
        // Scene 1 opens the main screen with menu music, and scene 3 opens a battle. Scene 2
        // depends on sceneSubMode. Submode 1 builds a fresh map. Submodes 3 and 5 first restore
        // stored screen 2 or 3 as current and clear the stored reference. Any other submode leaves
        // pendingScreen unchanged.
        switch (MainCanvas.sceneMode) {
            case 1: {
                pendingScreen = new MainScreen();
                GameData.playMusic("menu.mid", -1, true);
                break;
            }
            case 2: {
                if (gameData == null) {
                    gameData = new GameData();
                    gameData.init(0);
                }
                switch (sceneSubMode) {
                    case 1: {
                        if (gameData == null) {
                            gameData = new GameData();
                            gameData.init(0);
                        }

                        pendingScreen = new MapScreen(gameData);
                        GameData.playMusic("map.mid", -1, true);
                        break;
                    }
                    case 3: {
						currentScreen = gameData.getStoredScreen(2);
						gameData.storedScreen = null;
						pendingScreen = new MapScreen(gameData);
						GameData.playMusic("map.mid", -1, false);
						break;
                    }
                    case 5: {
                        currentScreen = gameData.getStoredScreen(3);
						gameData.storedAltScreen = null;
						pendingScreen = new MapScreen(gameData);
						GameData.playMusic("map.mid", -1, true);
						break;
                    }
                }
                break;
            }
            case 3: {
                if (gameData == null) {
                    gameData = new GameData();
                    gameData.init(0);
                } else {
                    currentScreen = gameData.getStoredScreen(2);
                    gameData.storedScreen = null;
                }
                pendingScreen = new BattleScreen(gameData);
                GameData.playMusic("fight.mid", -1, true);
                break;
            }
        }
        // Only drawing is re-enabled here, so the overlay is painted but neither updated nor given
        // real keys until resumeScreen.
        previousScreen = currentScreen;
        currentScreen = overlayScreen;
        MainCanvas.setPaintEnabled(true);
    }

    public static final void resumeScreen() {
        MainCanvas.setAllEnabled(false);
        if (gameData != null) {
            // GameData is itself a Screen. When it exists it becomes current and hosts
            // pendingScreen; otherwise the pending screen is shown directly.
            currentScreen = gameData;
            gameData.attach(pendingScreen);
        } else {
            currentScreen = pendingScreen;
        }
        previousScreen = null;
        pendingScreen = null;
        GameData.resumeSound();
        Runtime.getRuntime().gc();
        MainCanvas.setAllEnabled(true);
    }

    public static final void closeDialog() {
        MainCanvas.setAllEnabled(false);
        System.out.println("noteBack");
        // Clearing the dialog makes the next openDialog build a fresh one.
        dialog = null;
        currentScreen = previousScreen;
        Runtime.getRuntime().gc();
        MainCanvas.setAllEnabled(true);
    }

    /**
     * Requests a repaint of the whole 240x320 screen. serviceRepaints blocks until paint finishes,
     * so the loop's timing includes the frame's work.
     */
    public final void flushGraphics() {
        this.repaint(0, 0, 240, 320);
        this.serviceRepaints();
    }

    public final void paint(Graphics g) {
        g.setFont(GameUtils.font);
        if (paused) {
            // Escaped text for the paused notice and for the bottom-left soft-key label, whose key
            // (code 17) resumes the game.
            String pausedString = "\u6e38\u620f\u6682\u505c\u4e2d...";
            int pausedStrLen = g.getFont().stringWidth(pausedString);
            GameData.painter.fillScreen(g, 0, 0, 240, 320);
            g.setColor(0);
            // Shift binds looser than subtraction, so this centres the text: (240 - width) / 2.
            g.drawString(pausedString, 240 - pausedStrLen >> 1, 160, 0);
            g.drawString("\u7ee7\u7eed", 5, 320 - g.getFont().getHeight() - 5, 0);
        } else {
            // Update runs before polling and painting, so a frame's key handling sees the state it
            // just produced.
            if (updateEnabled) {
                currentScreen.update();
            }
            pollKeys();
            if (drawEnabled) {
                currentScreen.paint(g);
            }
        }
    }

    /**
     * Maps raw key codes to game codes: keys 0, 1, 3, 7, 9, # and * become 1, 2, 4, 8, 10, 11 and
     * 12. Soft keys -6 and -7 become 17 and 18, and key 5 and FIRE both give 19. Other keys go
     * through getGameAction to 13-16 for up, down, left and right, or -1 if unrecognised.
     */
    private final int mapKeyCode(int code) {
        switch (code) {
            case KEY_NUM0: {
                code = 1;
                break;
            }
            case KEY_NUM1: {
                code = 2;
                break;
            }
            case KEY_NUM3: {
                code = 4;
                break;
            }
            case KEY_NUM7: {
                code = 8;
                break;
            }
            case KEY_NUM9: {
                code = 10;
                break;
            }
            case KEY_POUND: {
                code = 11;
                break;
            }
            case KEY_STAR: {
                code = 12;
                break;
            }
            case -6: {
                code = 17;
                break;
            }
            case -7: {
                code = 18;
                break;
            }
            case KEY_NUM5: {
                code = 19;
                break;
            }
            default: {
                switch (this.getGameAction(code)) {
                    case DOWN: {
                        code = 14;
                        break;
                    }
                    case RIGHT: {
                        code = 16;
                        break;
                    }
                    case LEFT: {
                        code = 15;
                        break;
                    }
                    case UP: {
                        code = 13;
                        break;
                    }
                    case FIRE: {
                        code = 19;
                        break;
                    }
                    default: {
                        code = -1;
                    }
                }
            }
        }
        return code;
    }

    public final void keyPressed(int keyCode) {
        if (paused) {
            // While paused, only code 17 does anything, and it resumes the game.
            if (this.mapKeyCode(keyCode) == 17) {
                MainCanvas.resumeGame();
            }
            return;
        }
        if (keysEnabled) {
            currentScreen.onKeyPressed(this.mapKeyCode(keyCode));
        } else {
            // With keys disabled, the screen still receives a press, but as -1.
            currentScreen.onKeyPressed(-1);
        }
    }

    public final void pollKeys() {
        if (inputEnabled) {
            MainCanvas.keyStates = this.getKeyStates();
            // Reports at most one held key per frame, in the priority up, down, left, right, fire.
            // -2 means nothing is held and -1 means input is off.
            if ((MainCanvas.keyStates & UP_PRESSED) != 0) {
                currentScreen.onKeyHeld(13);
            } else if ((MainCanvas.keyStates & DOWN_PRESSED) != 0) {
                currentScreen.onKeyHeld(14);
            } else if ((MainCanvas.keyStates & LEFT_PRESSED) != 0) {
                currentScreen.onKeyHeld(15);
            } else if ((MainCanvas.keyStates & RIGHT_PRESSED) != 0) {
                currentScreen.onKeyHeld(16);
            } else if ((MainCanvas.keyStates & FIRE_PRESSED) != 0) {
                currentScreen.onKeyHeld(19);
            } else {
                currentScreen.onKeyHeld(-2);
            }
        } else {
            MainCanvas.keyStates = 0;
            currentScreen.onKeyHeld(-1);
        }
    }

    public final void pointerPressed(int x, int y) {
        // Touch zones on the 240x320 screen. The bottom-left 40x40 acts as code 17 and also
        // resumes when paused. The bottom-right acts as 18. The top-left 50x50 acts as 12 only
        // while the menu button is shown and enabled. Other touches are ignored.
        if (x <= 40 && y >= 280) {
            if (paused) {
                MainCanvas.resumeGame();
            } else if (keysEnabled) {
                currentScreen.onKeyPressed(17);
            }
            return;
        }
        if (x >= 200 && y >= 280) {
            if (keysEnabled) {
                currentScreen.onKeyPressed(18);
            }
            return;
        }
        if (x <= 50 && y <= 50 && GameData.menuButtonShown) {
            if (keysEnabled && GameData.menuButtonEnabled) {
                currentScreen.onKeyPressed(12);
            }
            return;
        }
    }

    public final void run() {
        while (running) {
            this.frameTime = System.currentTimeMillis();
            switch (state) {
                case 0:
                    this.flushGraphics();
                    break;
                case 1:
                    break;
                case 2:
                    running = false;
                    break;
            }
            this.frameTime = System.currentTimeMillis() - this.frameTime;
            // For example, a 20 ms frame sleeps 40 ms; a frame of 60 ms or more starts the next
            // one at once.
            if (this.frameTime >= frameMillis) continue;
            try {
                Thread.sleep(frameMillis - this.frameTime);
                continue;
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    private final void startThread() {
        new Thread(this).start();
    }

    public static final void pauseGame() {
        // During an SMS send the game is not marked paused, but sound still stops.
        if (!DialogScreen.smsActive) {
            paused = true;
        }
        GameData.pauseSound();
    }

    public static final void resumeGame() {
        paused = false;
        GameData.resumeSound();
    }

    public static final void unpause() {
        GameData.resumeSound();
        paused = false;
    }

    public static final void exitGame() {
        MainCanvas.setAllEnabled(false);
        state = 2;
        // Stops the loop through state 2, then calls destroyApp(false) both from a new thread and
        // directly on the caller's thread.
        new Thread() {

            public final void run() {
                MainMIDlet.midlet.destroyApp(false);
            }
        }.start();
        MainMIDlet.midlet.destroyApp(false);
    }

    public static final void setKeysEnabled(boolean n) {
        keysEnabled = n;
    }

    public static final void setPaintEnabled(boolean n) {
        drawEnabled = n;
    }

    public static final void setUpdateEnabled(boolean n) {
        updateEnabled = n;
    }

    public static final void setInputEnabled(boolean n) {
        inputEnabled = n;
    }

    public static final void setAllEnabled(boolean n) {
        inputEnabled = n;
        updateEnabled = n;
        drawEnabled = n;
        keysEnabled = n;
    }

    public final void hideNotify() {
        MainCanvas.pauseGame();
    }

    public final void showNotify() {
        // Only a return from an SMS send resumes by itself; otherwise the player resumes with the
        // left soft key or the bottom-left touch zone.
        if (DialogScreen.smsActive) {
            MainCanvas.unpause();
        }
    }
}
