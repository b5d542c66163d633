package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * On a screen smaller than 240x320 a level opens on the intro pages before its goal text.
 */
public class LowResTest
{
    @Test
    public void j13_introPagesComeBeforeTheGoalText()
    {
        Emulator.boot(240, 300);
        Emulator.tap(66, 60); // English, first of the 80x60 flags 26 and 30 pixels apart
        Emulator.waitFor("the sound question", () -> Emulator.top() instanceof GameScreen);
        Emulator.tap(220, 280); // sound off
        Emulator.waitFor("the menu", () -> {
            if (Emulator.top() instanceof MenuScene) {
                return true;
            }
            Emulator.tap(120, 30);
            return false;
        });
        Emulator.tap(120, 104); // Play
        Emulator.waitFor("the game type", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.tap(120, 128); // Classic
        Emulator.waitFor("the classic select", () -> Emulator.top() instanceof LevelSelectScreen2);
        Screen select = Emulator.top();
        Emulator.waitFor("the cells' touch areas", () -> (Integer)Emulator.get(select, "cellCount") == 20);
        Emulator.tap(44, 64); // level 1
        Emulator.waitFor("the level", () -> Emulator.top() instanceof GameScreen2);
        Screen game = Emulator.top();

        assertTrue(Config.lowRes);
        assertEquals(4, Emulator.get(game, "state"));
        assertEquals(0, MainCanvas.unusedR); // page 1, text 30
        Emulator.key(-6);
        assertEquals(4, Emulator.get(game, "state"));
        assertEquals(1, MainCanvas.unusedR); // page 2
        Emulator.key(-6);
        assertEquals(5, Emulator.get(game, "state")); // goal text
        Emulator.key(-6);
        assertEquals(0, Emulator.get(game, "state")); // play
    }
}
