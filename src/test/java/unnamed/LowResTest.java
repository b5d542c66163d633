package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * On a screen smaller than 240x320 a level opens on the intro pages before its goal text. Its
 * level cells stand 48 pixels apart down, though their rows have a gap of -5.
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
        for (int level = 0; level < 60; level++) {
            LevelSelectTest.finish(0, level, 1);
        }
        for (int level = 0; level < 4; level++) {
            LevelSelectTest.finish(9, level, 1);
        }
        Emulator.tap(120, 104); // Play
        Emulator.waitFor("the game type", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.tap(120, 128); // Classic
        Emulator.waitFor("the classic select", () -> Emulator.top() instanceof LevelSelectScreen2);
        Screen select = Emulator.top();
        Emulator.waitFor("the cells' touch areas", () -> (Integer)Emulator.get(select, "cellCount") == 20);
        Emulator.tap(44, 134); // level 5, at the foot of its cell
        Emulator.waitFor("the level", () -> Emulator.top() instanceof GameScreen2);
        Screen game = Emulator.top();
        assertEquals(4, Emulator.get(game, "level"));

        assertTrue(Config.lowRes);
        assertEquals(4, Emulator.get(game, "state"));
        assertEquals(0, MainCanvas.introPage); // page 1, text 30
        Emulator.key(-6);
        assertEquals(4, Emulator.get(game, "state"));
        assertEquals(1, MainCanvas.introPage); // page 2
        Emulator.key(-6);
        assertEquals(5, Emulator.get(game, "state")); // goal text
        Emulator.key(-6);
        assertEquals(0, Emulator.get(game, "state")); // play

        LevelSelectTest.quitToMenu();
        Emulator.tap(120, 104); // Play
        Emulator.waitFor("the game type", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.tap(120, 176); // Bonus
        Emulator.waitFor("the bonus select", () -> Emulator.top() instanceof LevelSelectScreen);
        Screen bonus = Emulator.top();
        Emulator.waitFor("a paint", () -> (Integer)Emulator.get(bonus, "frameCounter") > 0);
        Emulator.tap(44, 134); // bonus level 5
        Emulator.waitFor("the bonus level", () -> Emulator.top() instanceof GameScreen2);
        assertEquals(4, Emulator.get(Emulator.top(), "level"));
    }
}
