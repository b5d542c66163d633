package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the engine without an emulator: a 240x320 screen with 28-pixel cells puts the board at
 * (8, 48). Boards are set through reflection; dead() leaves no two neighbours of one colour.
 */
public class ConfigStoreTest
{
    private ConfigStore s;
    private int[] board, items, fall;

    @Before
    public void setUp()
    {
        Layout.cellSize = 28;
        Layout.stepSize = (224 << 8) / 48;
        MainCanvas.screenWidth = 240;
        MainCanvas.screenHeight = 320;
        s = new ConfigStore();
    }

    /** Sets up the first classic level of the mode the way GameScreen2 does. */
    private void level(int mode) throws Exception
    {
        int i = 0;
        do
        {
            Config.selectClassic(i++);
        }
        while (Config.levelMode != mode);
        s.setupLevel(mode, mode == 4 || mode == 5 ? Config.startSpeed : 1, Config.spawnCount, Config.spawnDelay);
        board = (int[]) field("board").get(s);
        items = (int[]) field("items").get(s);
        fall = (int[]) field("fall").get(s);
    }

    private Field field(String name) throws Exception
    {
        Field f = ConfigStore.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private void dead()
    {
        for (int n = 0; n < 64; n++)
        {
            board[n] = (n % 8 + 2 * (n / 8)) % 5;
            items[n] = 0;
        }
    }

    private void press(int n)
    {
        ConfigStore.pointerActive = false;
        drag(n);
    }

    private void drag(int n)
    {
        s.onPointer(8 + n % 8 * 28 + 14, 48 + n / 8 * 28 + 14);
    }

    private void chain(int... cells)
    {
        int end = PathRenderer.findPathEnd();
        assertEquals(cells.length - 1, end);
        for (int i = 0; i < cells.length; i++)
        {
            assertEquals(cells[i], PathRenderer.path[i]);
        }
    }

    private void settle()
    {
        for (int i = 0; i < 8; i++)
        {
            s.update(1);
        }
    }

    private int cells()
    {
        int count = 0;
        for (int n = 0; n < 64; n++)
        {
            count += board[n] >= 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void chainsScoreMovesAndFall() throws Exception
    {
        level(0);
        dead();
        board[9] = board[10] = board[11] = board[20] = 4;
        press(9);
        chain(9);
        drag(27); // not a neighbour
        drag(1); // neighbour of another colour
        chain(9);
        drag(10);
        drag(9); // back onto the one before
        chain(9);
        drag(10);
        drag(11);
        drag(20); // diagonal
        drag(10); // already chained
        chain(9, 10, 11, 20);
        drag(11);
        chain(9, 10, 11);
        press(10); // elsewhere: a new chain
        chain(10);
        drag(9);
        press(9); // last cell of a chain of two does not fire
        chain(9);
        drag(10);
        drag(11);
        press(11);
        assertEquals(90, s.getScore());
        assertEquals(1, MainCanvas.moveCount);
        assertEquals(-1, PathRenderer.findPathEnd());

        // the row above fell one cell, new cells came from above the board
        assertEquals(1, board[9]);
        assertEquals(2, board[10]);
        assertEquals(3, board[11]);
        assertEquals(28 << 8, fall[9]);
        assertEquals(28 << 8, fall[1]);
        assertTrue(board[1] >= 0 && board[1] < 5);
        assertEquals(0, fall[17]);
        assertEquals(4, board[20]);
        s.update(1);
        assertEquals((28 << 8) - Layout.stepSize, fall[9]);
        settle();
        for (int n = 0; n < 64; n++)
        {
            assertEquals(0, fall[n]);
        }

        // keypad: the cursor stays on the board, moves drag the chain, fire presses
        board[0] = board[1] = board[2] = 3;
        s.keyUp();
        s.keyLeft();
        s.keyFire();
        chain(0);
        s.keyRight();
        s.keyRight();
        chain(0, 1, 2);
        s.selectAction();
        assertEquals(180, s.getScore());
        assertEquals(2, MainCanvas.moveCount);
    }

    @Test
    public void itemsCountAndWinBonuses() throws Exception
    {
        for (int mode = 2; mode <= 3; mode++)
        {
            level(mode);
            int target = mode == 2 ? Config.itemsToDestroy : Config.itemsToCollect;
            int shown = 0;
            for (int n = 0; n < 64; n++)
            {
                shown += items[n];
            }
            assertTrue(shown > 0 && shown <= Math.min(6, target));
            dead();
            board[56] = board[57] = board[58] = 4;
            board[47] = board[55] = board[63] = 0; // a chain the firing leaves alone
            items[56] = items[58] = 1;
            press(56);
            drag(57);
            drag(58);
            press(58);
            assertEquals(2, ConfigStore.itemsTaken);
            settle();
            assertFalse(s.isWon() || s.isLost());

            // all items taken and the first star reached: won with moves and items bonus
            ConfigStore.itemsTaken = target;
            field("score").setInt(s, Config.star1Goal);
            s.update(1);
            assertTrue(s.isWon());
            assertEquals(10 * (Config.moveLimit - 1), s.getLimitBonus());
            assertEquals(mode == 2 ? 50 * target : 0, s.getDestroyBonus());
            assertEquals(mode == 3 ? 50 * target : 0, s.getCollectBonus());
            assertEquals(Config.star1Goal + s.getLimitBonus() + 50 * target, s.getScore());
        }
        level(0);
        for (int n = 0; n < 64; n++)
        {
            assertEquals(0, items[n]);
        }
    }

    @Test
    public void endsAndTheirKinds() throws Exception
    {
        // moves run out
        level(0);
        MainCanvas.moveCount = Config.moveLimit;
        s.update(1);
        assertTrue(s.isLost());
        assertEquals(1, s.getResultKind());
        assertEquals(0, s.getLimitBonus());

        // no chain of three left
        level(0);
        dead();
        s.update(1);
        assertTrue(s.isLost());
        assertEquals(3, s.getResultKind());

        // the same with the goal reached wins, with 10 a second left
        level(1);
        dead();
        field("score").setInt(s, Config.star1Goal);
        s.update(1500);
        assertEquals(1, s.getElapsed());
        assertTrue(s.isWon());
        assertEquals(10 * ((int) Config.timeLimit - 1), s.getLimitBonus());

        // time runs out
        level(1);
        board[0] = board[1] = board[2] = 0;
        s.update(Config.timeLimit * 1000 - 1);
        assertFalse(s.isLost());
        s.update(1);
        assertTrue(s.isLost());
        assertEquals(2, s.getResultKind());

        // mode 5 is won when the score reaches the goal
        level(5);
        field("score").setInt(s, Config.star1Goal);
        s.update(1);
        assertTrue(s.isWon());
    }

    @Test
    public void survivalDropsAndFills() throws Exception
    {
        level(4);
        assertEquals(32, cells());
        assertEquals(128, s.getFillLevel());
        int delay = Config.spawnDelay / Config.startSpeed;
        s.update(delay - 1);
        assertEquals(32, cells());
        s.update(1);
        assertEquals(32 + Config.spawnCount, cells());

        // 1000 points raise the speed by one
        level(4);
        int faster = Config.spawnDelay / (Config.startSpeed + 1);
        s.update(faster);
        assertEquals(32, cells());
        field("score").setInt(s, 1000);
        s.update(0);
        assertEquals(32 + Config.spawnCount, cells());

        // fired cells leave holes the cells above fall into, with no refill
        level(4);
        dead();
        for (int n = 0; n < 32; n++)
        {
            board[n] = -1;
        }
        board[56] = board[57] = board[58] = 4;
        press(56);
        drag(57);
        drag(58);
        press(58);
        assertEquals(29, cells());
        assertEquals(-1, board[32]);
        assertEquals(2, board[56]); // from row 6 of column 0

        // a drop into a full column ends the level
        level(4);
        dead();
        s.update(delay);
        assertTrue(s.isLost());
        assertEquals(4, s.getResultKind());
    }

    @Test
    public void levelTableHasEveryModeAndReachableGoals()
    {
        boolean[] seen = new boolean[8];
        for (int i = 0; i < 80; i++)
        {
            if (i < 60)
            {
                Config.selectClassic(i);
            }
            else
            {
                Config.selectBonus(i - 60);
            }
            int mode = Config.levelMode;
            seen[mode] |= i < 60;
            assertTrue(Config.star1Goal > 0 && Config.star1Goal < Config.star2Goal && Config.star2Goal < Config.star3Goal);
            int items = Config.itemsToDestroy + Config.itemsToCollect;
            assertEquals(mode == 2 || mode == 3 || mode == 6, items > 0);
            if (mode == 4 || mode == 5)
            {
                assertTrue(Config.startSpeed >= 1 && Config.spawnCount >= 1 && Config.spawnDelay >= 2000);
                assertTrue(Config.star1Goal <= 1500 && (mode == 5 || Config.timeLimit >= 30));
            }
            else
            {
                // a good player makes about 500 points a move (chains of 7) and a move in 4 s
                int moves = Config.moveLimit > 0 ? Config.moveLimit : (int) Config.timeLimit / 4;
                assertTrue(moves >= 10 && Config.star3Goal <= 500 * moves);
                assertTrue(items * 2 <= moves);
            }
        }
        for (int mode = 0; mode < 8; mode++)
        {
            assertTrue(seen[mode]);
        }
        assertFalse(Config.lowRes);
        MainCanvas.screenWidth = 176;
        Config.selectClassic(0);
        assertTrue(Config.lowRes);
    }
}
