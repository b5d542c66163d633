package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import sk.minotra.GameMidlet;

/**
 * Boots the real GameMidlet in MicroEmulator's Headless mode and drives MainCanvas the way the
 * emulator's input does. Each test class runs in its own JVM (see the pom), so it boots once.
 */
public class Emulator
{
    /** Starts the MIDlet on a device of the given size and waits for the language screen. */
    public static MainCanvas boot(int width, int height)
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "" + width, "" + height,
                "--propertiesjad", "game.jad", "sk.minotra.GameMidlet" });
        waitFor("the canvas", () -> GameMidlet.gameCanvas != null);
        waitFor("the language screen", () -> top() instanceof LanguageScreen);
        return GameMidlet.gameCanvas;
    }

    /** Boots at 240x320, picks the language and the sound and taps through the intro to the menu. */
    public static MainCanvas bootToMenu(int flag, boolean sound)
    {
        MainCanvas canvas = boot(240, 320);
        // flags sit in a 2x3 grid of 80x60 icons with 26 and 35 pixel gaps
        tap(26 + 40 + (flag % 2) * 106, 35 + 30 + (flag / 2) * 95);
        waitFor("the sound question", () -> top() instanceof GameScreen);
        tap(sound ? 20 : 220, 300);
        waitFor("the menu", () -> {
            if (top() instanceof MenuScene) {
                return true;
            }
            tap(120, 30); // skips the splash and studio screens, hits no menu row
            return false;
        });
        return canvas;
    }

    public static Screen top()
    {
        Vector screens = (Vector)get(GameMidlet.gameCanvas, "screens");
        synchronized (screens) {
            return screens.isEmpty() ? null : (Screen)screens.lastElement();
        }
    }

    public static int screenCount()
    {
        return ((Vector)get(GameMidlet.gameCanvas, "screens")).size();
    }

    public static void tap(int x, int y)
    {
        GameMidlet.gameCanvas.pointerPressed(x, y);
        GameMidlet.gameCanvas.pointerReleased(x, y);
    }

    public static void key(int code)
    {
        GameMidlet.gameCanvas.keyPressed(code);
        GameMidlet.gameCanvas.keyReleased(code);
    }

    /** Waits up to ten seconds for the condition, checking it every 20 ms. */
    public static void waitFor(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Reads a private field of the object, declared in its class or a superclass. */
    public static Object get(Object target, String name)
    {
        try {
            Class type = target.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
