package com;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The class the phone starts. One MainCanvas runs the whole game.
 */
public final class MainMIDlet extends MIDlet {
    public static MainMIDlet midlet;

    protected final void startApp() {
        // startApp runs again after a pause, and the running canvas is kept then.
        if (midlet == null) {
            midlet = this;
            Display.getDisplay(this).setCurrent(new MainCanvas());
        }
    }

    protected final void pauseApp() {
        MainCanvas.pauseGame();
    }

    public final void destroyApp(boolean unconditional) {
        this.notifyDestroyed();
    }
}
