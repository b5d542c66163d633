/*
 * Builds one shared MainCanvas on the first startApp and calls its showNotify on later starts
 * before showing it; pauseApp calls hideNotify. The static exit stops all audio, then ends the
 * MIDlet through the instance the constructor stored.
 */
package sk.minotra;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

public class GameMidlet extends MIDlet {
    public static GameMidlet instance = null;
    public static MainCanvas gameCanvas = null;

    public GameMidlet() {
        this.instance = this;
    }

    protected void startApp() {
        if (gameCanvas == null) {
            gameCanvas = new MainCanvas();
        } else {
            gameCanvas.showNotify();
        }
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    protected void pauseApp() {
        gameCanvas.hideNotify();
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void exit() {
        MainCanvas.audio.stopAll();
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
