/*
 * Plays classic level 1 in the booted emulator by touch and keypad. The tests run in name order
 * and share one emulator session: j11a boots to the menu, and every later test starts from the
 * menu the test before it left, so j14 switches back on the sound that j12 turned off. The static
 * game field holds the GameScreen2 of the level last opened by startLevelOne, and state() reads
 * that screen's private state through reflection. The board and score are read and written
 * directly on RecordStore.confStore.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Playing classic level 1 (25 moves, 2000 points for a star) by touch: a win, a loss, the in-game
 * menu and a pause.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
    private static GameScreen2 game;

    private static int state()
    {
        // The reflected value is cast to Integer and unboxed, so state must be an int field.
        return ((Integer)Emulator.get(game, "state")).intValue();
    }

    private static void waitForState(int state)
    {
        // Fails the test if the state is not reached within Emulator.waitFor's ten seconds.
        Emulator.waitFor("state " + state, () -> state() == state);
    }

    /** Opens classic level 1 from the menu and starts play. */
    private static void startLevelOne()
    {
        Emulator.tap(120, 100); // Play
        Emulator.waitFor("the game types", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.tap(120, 128); // Classic
        // Waiting for all 20 cell touch areas keeps the next tap from landing before the select
        // can take it.
        Emulator.waitFor("the classic levels", () -> Emulator.top() instanceof LevelSelectScreen2
                && ((Integer)Emulator.get(Emulator.top(), "cellCount")).intValue() == 20);
        // Centre of the first level cell: 20 + 48 / 2 = 44 across and 40 + 48 / 2 = 64 down.
        Emulator.tap(44, 64);
        Emulator.waitFor("the level", () -> Emulator.top() instanceof GameScreen2);
        game = (GameScreen2)Emulator.top();
        assertEquals(5, state()); // the goal text
        // The left soft key closes the goal text (state 5) and starts play (state 0).
        Emulator.key(-6);
        assertEquals(0, state());
    }

    /** Paints the whole board in one colour, or in a pattern where no cell has a neighbour of its colour. */
    private static void paintBoard(boolean chains)
    {
        // The array is the engine's own board, so writing into it changes the next update's board.
        int[] board = (int[])Emulator.get(RecordStore.confStore, "board");
        for (int n = 0; n < 64; n++) {
            // Neighbours across differ by 1 mod 5, down by 2 and diagonally by 1 or 3, so the
            // pattern never puts two neighbours of one colour side by side.
            board[n] = chains ? 0 : (n % 8 + 2 * (n / 8)) % 5;
        }
    }

    private static int x(int cell)
    {
        // Board origin 8 plus 14 to reach the cell centre; cell 14 (column 6) gives 8 + 168 + 14 =
        // 190.
        return 8 + cell % 8 * 28 + 14;
    }

    private static int y(int cell)
    {
        // Cell 14 is on row 1, so 48 + 28 + 14 = 90.
        return 48 + cell / 8 * 28 + 14;
    }

    /** Draws a chain along the top row and back on the second, then taps its last cell. */
    private static void fireTenCells()
    {
        paintBoard(true);
        // Each step moves to a neighbour: across row 0, down to 15, then left to 14.
        int[] chain = { 0, 1, 2, 3, 4, 5, 6, 7, 15, 14 };
        MainCanvas canvas = sk.minotra.GameMidlet.gameCanvas;
        canvas.pointerPressed(x(0), y(0));
        for (int i = 1; i < chain.length; i++) {
            canvas.pointerDragged(x(chain[i]), y(chain[i]));
        }
        canvas.pointerReleased(x(14), y(14));
        // Touching the chain's last cell again fires it.
        Emulator.tap(x(14), y(14));
    }

    @Test
    public void j11a_aWonLevelStoresItsStars()
    {
        Emulator.bootToMenu(0, true);
        startLevelOne();
        fireTenCells();
        assertEquals(1000, RecordStore.confStore.getScore());
        assertEquals(1, MainCanvas.moveCount);
        // One firing is one move, so this runs until the 25-move limit ends the level (state 2).
        while (MainCanvas.moveCount < 25) {
            fireTenCells();
        }
        waitForState(2);
        assertTrue(RecordStore.confStore.isWon());
        assertEquals(1, RecordStore.confStore.getResultKind());

        Emulator.key(-6);
        Emulator.waitFor("the classic levels", () -> Emulator.top() instanceof LevelSelectScreen2);
        ScoreEntry entry = (ScoreEntry)RecordStore.scoresStore.getEntries(0).elementAt(0);
        assertEquals(3, entry.stars);
        // The select is expected to show one unlocked level after this first result.
        assertEquals(1, ((Integer)Emulator.get(Emulator.top(), "unlockedCount")).intValue());
        // Each right soft key press steps back one screen.
        Emulator.key(-7);
        Emulator.waitFor("the game types", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.key(-7);
        Emulator.waitFor("the menu", () -> Emulator.top() instanceof MenuScene);
    }

    @Test
    public void j11b_aLostLevelRetriesOrLeaves()
    {
        startLevelOne();
        // With no chain of three left the engine ends the level lost with result kind 3.
        paintBoard(false);
        waitForState(2);
        assertTrue(RecordStore.confStore.isLost());
        assertEquals(3, RecordStore.confStore.getResultKind());

        Emulator.tap(20, 300); // left: again
        // Restart returns to the goal text with the score cleared.
        assertEquals(5, state());
        assertEquals(0, RecordStore.confStore.getScore());
        Emulator.key(-6);
        paintBoard(false);
        waitForState(2);
        Emulator.tap(220, 300); // right: the menu
        Emulator.waitFor("the menu", () -> Emulator.top() instanceof MenuScene);
    }

    @Test
    public void j12_theInGameMenu()
    {
        startLevelOne();
        // the keypad moves the board cursor the way each key points: 8 down, 6 right, 2 up, 4 left
        int[] keys = { 56, 54, 50, 52 };
        int[] cells = { 8, 9, 1, 0 };
        for (int i = 0; i < keys.length; i++) {
            Emulator.key(keys[i]);
            assertEquals(cells[i], Emulator.get(RecordStore.confStore, "cursor"));
        }
        fireTenCells();
        // The bottom-right soft area opens the in-game menu (state 1); restart then waits for
        // confirmation in state 6.
        Emulator.tap(220, 300); // menu
        assertEquals(1, state());
        Emulator.tap(120, 64); // restart ...
        assertEquals(6, state());
        Emulator.tap(20, 300); // ... confirmed
        assertEquals(0, state());
        assertEquals(0, RecordStore.confStore.getScore());
        assertEquals(0, MainCanvas.moveCount);

        Emulator.tap(220, 300);
        Emulator.tap(120, 112); // sound off
        assertTrue(!MainCanvas.audio.isEnabled());
        Emulator.tap(120, 160); // help
        assertEquals(3, state());
        Emulator.tap(220, 300);
        assertEquals(1, state());
        Emulator.tap(220, 300); // back to play
        assertEquals(0, state());

        Emulator.tap(220, 300);
        // Quit asks for confirmation in state 8 before going to the menu.
        Emulator.tap(100, 208); // quit ...
        assertEquals(8, state());
        Emulator.tap(20, 300); // ... confirmed
        Emulator.waitFor("the menu", () -> Emulator.top() instanceof MenuScene);
    }

    @Test
    public void j14_aPauseStopsTheMusicAndOpensTheMenu()
    {
        Emulator.tap(120, 250); // sound on again
        startLevelOne();
        Player[] players = (Player[])Emulator.get(MainCanvas.audio, "players");
        assertEquals(Player.STARTED, players[0].getState());

        sk.minotra.GameMidlet.gameCanvas.hideNotify();
        // The same array object is read again, so the cleared slot shows up here.
        assertNull(players[0]);
        assertEquals(1, state());
        sk.minotra.GameMidlet.gameCanvas.showNotify();
        // Showing the canvas starts a new game music player while the menu (state 1) stays open.
        assertEquals(Player.STARTED, players[0].getState());
        assertEquals(ScreenId.GAME_MUSIC, ((int[])Emulator.get(MainCanvas.audio, "trackIds"))[0]);
        assertEquals(1, state());
    }
}
