package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start, language and sound choice, intro and menu music, in the order a player meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
    @Test
    public void j01_startShowsTheSixFlags()
    {
        Emulator.boot(240, 320);
        assertEquals(1, Emulator.screenCount());
        assertNotNull(Resources.sprites[20]);
        assertEquals(12, Resources.sprites[20].getRawFrameCount());
    }

    @Test
    public void j02_theGermanFlagMakesTheTextsGerman() throws Exception
    {
        Emulator.tap(132 + 40, 35 + 30); // second flag of the first row
        Emulator.waitFor("the sound question", () -> Emulator.top() instanceof GameScreen);
        TextBank german = new TextBank(getClass().getResourceAsStream("/lang/de.txt"));
        assertEquals(german.getString(28), Resources.texts[0].getString(28));
        assertTrue(!german.getString(28).equals(new TextBank(getClass().getResourceAsStream("/lang/en.txt")).getString(28)));
        // the flags are released when their screen goes
        assertNull(Resources.sprites[20]);
    }

    @Test
    public void j03_soundOnThenTheIntroLeadsToTheMenu()
    {
        Emulator.tap(20, 300);
        assertTrue(Options.soundEnabled);
        assertEquals(1, Emulator.get(Emulator.top(), "state"));
        Emulator.tap(120, 30);
        assertEquals(2, Emulator.get(Emulator.top(), "state"));
        Emulator.tap(120, 30);
        Emulator.waitFor("the menu", () -> Emulator.top() instanceof MenuScene);
        assertTrue(MainCanvas.audio.isEnabled());
        // sprite 16 is released by the intro and loaded again by the menu
        assertNotNull(Resources.sprites[16]);
    }

    @Test
    public void j16_theMenuTrackPlays()
    {
        Player player = ((Player[])Emulator.get(MainCanvas.audio, "players"))[0];
        assertNotNull(player);
        assertEquals(ScreenId.MENU_MUSIC, ((int[])Emulator.get(MainCanvas.audio, "trackIds"))[0]);
        assertEquals(Player.STARTED, player.getState());
        Emulator.waitFor("the music to move on", () -> player.getMediaTime() > 0);

        // the sound row turns it off and no player is left
        Emulator.tap(120, 250);
        assertTrue(!MainCanvas.audio.isEnabled());
        assertNull(((Player[])Emulator.get(MainCanvas.audio, "players"))[0]);
    }
}
