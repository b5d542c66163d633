/*
 * Boots a headless emulator on a 320x240 resizable device and expects only the loading image, with
 * no screen, while the display is landscape. It then pauses and resumes the MIDlet with no screen
 * present, resizes the display to 240x320 and waits for the language screen to open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import sk.minotra.GameMidlet;

/**
 * A landscape screen shows the loading image instead of the game.
 */
public class RotationTest
{
    @Test
    public void j18_aLandscapeScreenShowsOnlyTheLoadingImage() throws Exception
    {
        // Set before the emulator starts so it runs without a display.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "320", "240",
                "--propertiesjad", "game.jad", "sk.minotra.GameMidlet" });
        Emulator.waitFor("the loading image", () -> Resources.images[10] != null);
        assertEquals(0, Emulator.screenCount());
        assertTrue(GameMidlet.gameCanvas.isRotated());

        // paused and resumed before any screen is there
        MIDletBridge.getMIDletAccess(GameMidlet.instance).pauseApp();
        MIDletBridge.getMIDletAccess(GameMidlet.instance).startApp();
        // turned upright, the game starts
        DeviceDisplayImpl display = (DeviceDisplayImpl)DeviceFactory.getDevice().getDeviceDisplay();
        display.setDisplayRectangle(new Rectangle(0, 0, 240, 320));
        display.setDisplayPaintable(new Rectangle(0, 0, 240, 320));
        Emulator.waitFor("the language screen", () -> {
            // Each poll asks for a repaint so the canvas is painted at its new size during the
            // wait.
            GameMidlet.gameCanvas.repaint();
            return Emulator.top() instanceof LanguageScreen;
        });
    }
}
