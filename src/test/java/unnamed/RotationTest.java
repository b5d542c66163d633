package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.Headless;

import sk.minotra.GameMidlet;

/**
 * A landscape screen shows the loading image instead of the game.
 */
public class RotationTest
{
    @Test
    public void j18_aLandscapeScreenShowsOnlyTheLoadingImage()
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "320", "240",
                "--propertiesjad", "game.jad", "sk.minotra.GameMidlet" });
        Emulator.waitFor("the loading image", () -> Resources.images[10] != null);
        assertEquals(0, Emulator.screenCount());
        assertTrue(GameMidlet.gameCanvas.isRotated());
    }
}
