package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import javax.microedition.lcdui.game.Sprite;

import sk.minotra.GameMidlet;

/**
 * Game type, classic and bonus level selects and the stored results, at 240x320. Level cells are
 * 48x48 from (20, 40), 50 apart across and 48 down; the pack arrows sit at (120, 20) and (120, 300).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelSelectTest
{
    /** Stores a finished level the way GameScreen2.saveResult does (record 0 classic, 9 bonus). */
    static void finish(int record, int level, int stars)
    {
        ScoreStoreTest.finish(record == 0 ? RecordStore.scoresStore : RecordStore.bonusStore, level, stars);
        RecordStore.open(record);
        if (!RecordStore.records[record].isOpen()) {
            RecordStore.records[record].pause();
        }
        RecordStore.records[record].start();
    }

    /** Leaves the memory store with no entries (a record holding a count of 0). */
    private static void empty(ScoreStore store) throws Exception
    {
        store.readData(new DataInputStream(new ByteArrayInputStream(new byte[4])), null);
    }

    private static Screen open(Class type)
    {
        Emulator.waitFor(type.getSimpleName(), () -> type.isInstance(Emulator.top()));
        return Emulator.top();
    }

    /** Menu -> Play -> a tap on the given row of GameplayScreen (0 classic, 1 bonus). */
    private static Screen gameType(int row)
    {
        Emulator.tap(120, 104);
        Screen gameType = open(GameplayScreen.class);
        Emulator.tap(120, 128 + row * 48);
        return gameType;
    }

    /** From a level's goal text: play, in-game menu, quit, confirm. */
    static void quitToMenu()
    {
        Emulator.key(-6);
        Emulator.key(-7);
        Rect quit = ((Rect[])Emulator.get(Emulator.top(), "rectC"))[5];
        Emulator.tap(quit.centerX(), quit.centerY());
        Emulator.key(-6);
        open(MenuScene.class);
    }

    /** Repaints until sprite 15 stands on the last cell, level 20, in its highlight frame. */
    private static void waitForTheLastCellHighlighted()
    {
        Emulator.waitFor("the cursor's highlight", () -> {
            GameMidlet.gameCanvas.repaint();
            Sprite cell = Resources.sprites[15];
            return cell.getX() == 170 && cell.getY() == 232 && cell.getFrame() == 1;
        });
    }

    private static String[] stars(Screen select, String field, int count)
    {
        return Arrays.copyOf((String[])Emulator.get(select, field), count);
    }

    private static void assertStarts(int level, boolean bonus)
    {
        Screen game = open(GameScreen2.class);
        assertEquals(level, Emulator.get(game, "level"));
        assertEquals(bonus, Emulator.get(game, "bonus"));
        assertEquals(5, Emulator.get(game, "state")); // 240x320 goes straight to the goal text
    }

    @Test
    public void j08_bonusOpensOnceAllSixtyClassicLevelsHoldAResult()
    {
        Emulator.bootToMenu(0, false);
        for (int level = 0; level < 59; level++) {
            finish(0, level, 1);
        }
        Screen gameType = gameType(1);
        assertSame("59 results leave Bonus locked", gameType, Emulator.top());

        finish(0, 59, 1);
        Emulator.key(-7);
        open(MenuScene.class);
        gameType(1);
        open(LevelSelectScreen.class);
    }

    @Test
    public void j09_classicSelectShowsStarsAndOpensOnePastTheFinished() throws Exception
    {
        empty(RecordStore.scoresStore);
        finish(0, 0, 3);
        finish(0, 1, 2);
        finish(0, 2, 1);
        Emulator.key(-7); // bonus select -> game type
        open(GameplayScreen.class);
        Emulator.tap(120, 128);
        Screen select = open(LevelSelectScreen2.class);
        Emulator.waitFor("the cells' touch areas", () -> (Integer)Emulator.get(select, "cellCount") == 20);

        // stars are the stars field, not the level number
        assertArrayEquals(new String[] { "3", "2", "1", null }, stars(select, "stars", 4));
        assertEquals(6, MainCanvas.classicStars);

        Emulator.tap(44, 112); // level 5: locked
        assertSame(select, Emulator.top());

        Emulator.tap(120, 300);
        assertEquals(1, Emulator.get(select, "selectedPack"));
        Emulator.tap(120, 20);
        assertEquals(0, Emulator.get(select, "selectedPack"));

        // the keypad cursor is back on level 1 of the pack: to level 20, then down to the next pack,
        // one step right and up back to this pack's level 1
        for (int i = 0; i < 7; i++) {
            Emulator.key(i < 3 ? 54 : 56);
        }
        waitForTheLastCellHighlighted();
        Emulator.key(56);
        assertEquals(1, Emulator.get(select, "selectedPack"));
        Emulator.key(54);
        Emulator.key(50);
        assertEquals(0, Emulator.get(select, "selectedPack"));

        // three steps right, away to the game type and back: the cursor and pack stay
        for (int i = 0; i < 3; i++) {
            Emulator.key(54);
        }
        Emulator.key(-7);
        open(GameplayScreen.class);
        Emulator.tap(120, 128);
        Screen again = open(LevelSelectScreen2.class);
        assertEquals(0, Emulator.get(again, "selectedPack"));
        Emulator.key(53); // level 4: open
        assertStarts(3, false);
    }

    @Test
    public void j10_bonusSelectShowsStarsAndOpensOnePastTheFinished()
    {
        for (int level = 0; level < 60; level++) {
            finish(0, level, 1);
        }
        finish(9, 0, 3);
        finish(9, 1, 1);
        quitToMenu();
        gameType(1);
        Screen select = open(LevelSelectScreen.class);
        Emulator.waitFor("a paint", () -> (Integer)Emulator.get(select, "frameCounter") > 0);

        assertArrayEquals(new String[] { "3", "1", null }, stars(select, "scores", 3));
        assertEquals(4, MainCanvas.bonusStars);

        Emulator.tap(194, 64); // bonus level 4: locked, by touch and by the keypad
        for (int i = 0; i < 3; i++) {
            Emulator.key(54);
        }
        Emulator.key(53);
        assertSame(select, Emulator.top());
        for (int i = 0; i < 4; i++) {
            Emulator.key(56);
        }
        waitForTheLastCellHighlighted();

        // up to level 3, away to the game type and back: fire starts the level under the cursor
        for (int i = 0; i < 5; i++) {
            Emulator.key(i < 4 ? 50 : 52);
        }
        Emulator.key(-7);
        open(GameplayScreen.class);
        Emulator.tap(120, 176);
        open(LevelSelectScreen.class);
        Emulator.key(53);
        assertStarts(2, true);
    }

    @Test
    public void j15_resultsComeBackFromTheRecordStore() throws Exception
    {
        quitToMenu();
        Emulator.tap(120, 104);
        open(GameplayScreen.class);
        empty(RecordStore.scoresStore);
        finish(0, 0, 2);
        finish(0, 1, 3);
        RecordStore.records[0].stop();
        RecordStore.close(0);
        empty(RecordStore.scoresStore);
        assertNull(RecordStore.scoresStore.getEntries(0));

        Emulator.tap(120, 128);
        Screen select = open(LevelSelectScreen2.class);
        assertArrayEquals(new String[] { "2", "3", null }, stars(select, "stars", 3));
        assertEquals(5, MainCanvas.classicStars);
    }
}
