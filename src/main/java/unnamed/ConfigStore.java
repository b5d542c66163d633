package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game engine of one level: an 8x8 board of five colours, cell n at row n / 8 and column
 * n % 8. A chain joins cells of one colour, each one of the 8 cells around the one before
 * (diagonals count, so dead boards are rare). Modes: 0 moves, 1 time, 2 destroy items in moves,
 * 3 collect items in moves, 4 survive for the time, 5 survive to the goal, 6 destroy items in
 * time, 7 moves and time.
 */
public class ConfigStore implements Persistable
{
    /** Set by the press onPointer takes, kept while dragging. GameScreen2 clears it on a press. */
    public static boolean pointerActive;
    /** Items taken this level. */
    public static int itemsTaken;

    // colour 0..4 of each cell, -1 when empty
    private int[] board = new int[64];
    // 1 where the cell carries an item
    private int[] items = new int[64];
    // how far above its place a cell is still drawn, 8.8 fixed point pixels
    private int[] fall = new int[64];

    private int mode, speed, spawnCount, spawnDelay;
    private int score, target, cursor, kind, limitBonus, destroyBonus, collectBonus;
    private long elapsed, spawnTime;
    private boolean won, lost;

    /**
     * Starts a level of the mode. speed, spawnCount and spawnDelay only drive modes 4 and 5, which
     * start with the lower half of the board filled; the other modes start full.
     */
    public void setupLevel(int mode, int speed, int spawnCount, int spawnDelay)
    {
        this.mode = mode;
        this.speed = speed;
        this.spawnCount = spawnCount;
        this.spawnDelay = spawnDelay;
        target = mode == 3 ? Config.itemsToCollect : (mode == 2 || mode == 6) ? Config.itemsToDestroy : 0;
        score = itemsTaken = cursor = kind = limitBonus = destroyBonus = collectBonus = 0;
        elapsed = spawnTime = 0;
        won = lost = false;
        MainCanvas.moveCount = 0;
        PathRenderer.resetPath(-1);
        EffectPool.clear();
        for (int i = 0; i < 64; i++)
        {
            board[i] = -1;
            items[i] = 0;
            fall[i] = 0;
        }
        for (int i = survival() ? 32 : 0; i < 64; i++)
        {
            newCell(i, 0);
        }
    }

    /**
     * Runs ms of play: falling cells, sparks, the drops of modes 4 and 5 and the ends. Moves, items
     * and chains are judged once no cell is falling.
     */
    public void update(long ms)
    {
        if (won || lost)
        {
            return;
        }
        elapsed += ms;
        boolean moving = false;
        for (int i = 0; i < 64; i++)
        {
            if (fall[i] > 0)
            {
                fall[i] = Math.max(0, fall[i] - Layout.stepSize);
                moving = true;
            }
        }
        EffectPool.update();
        if (survival())
        {
            // the speed rises by one each 1000 points
            spawnTime += ms;
            int delay = spawnDelay / (speed + score / 1000);
            if (spawnTime >= delay)
            {
                spawnTime -= delay;
                for (int k = 0; k < spawnCount && !lost && !won; k++)
                {
                    drop(RandomUtil.nextAbs(8));
                }
            }
        }
        if (won || lost)
        {
            return;
        }
        if ((mode == 1 || mode == 4 || mode >= 6) && elapsed >= Config.timeLimit * 1000L)
        {
            end(2);
        }
        else if (!moving)
        {
            if (hasMoves() && MainCanvas.moveCount >= Config.moveLimit)
            {
                end(1);
            }
            else if ((target > 0 || mode == 5) && itemsTaken >= target && score >= Config.star1Goal)
            {
                end(0);
            }
            else if (!survival() && !chainLeft())
            {
                end(3);
            }
        }
    }

    public void draw(Graphics g)
    {
        int size = Layout.cellSize;
        int x0 = boardX();
        int y0 = boardY();
        // cells still falling from above the board are hidden by the clip
        g.setClip(x0, y0, size << 3, size << 3);
        for (int n = 0; n < 64; n++)
        {
            if (board[n] >= 0)
            {
                int x = x0 + n % 8 * size;
                int y = y0 + n / 8 * size - (fall[n] >> 8);
                paint(g, 6, board[n], x, y);
                if (items[n] != 0 && mode == 3)
                {
                    paint(g, 8, 0, x - Layout.collectItemPad, y - Layout.collectItemPad);
                }
                else if (items[n] != 0)
                {
                    paint(g, 3, 0, x - Layout.destroyItemPad, y - Layout.destroyItemPad);
                }
                if (IntArrayUtil.contains(PathRenderer.path, n))
                {
                    paint(g, 5, 0, x, y);
                }
            }
        }
        PathRenderer.drawPath(g, new Rect(x0, y0, size << 3, size << 3));
        paint(g, 7, 0, x0 + cursor % 8 * size, y0 + cursor / 8 * size);
        EffectPool.paint(g, 0);
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    private static void paint(Graphics g, int sprite, int frame, int x, int y)
    {
        Sprite s = Resources.sprites[sprite];
        s.setFrame(frame);
        s.setPosition(x, y);
        s.paint(g);
    }

    /**
     * A press (pointerActive clear) on the last cell of a chain of three or more fires it, a press
     * elsewhere starts a chain there. A drag extends or shortens the chain.
     */
    public void onPointer(int x, int y)
    {
        int size = Layout.cellSize;
        // the board's right and bottom edges count as inside it (Rect.contains)
        int col = Math.min(7, (x - boardX()) / size);
        int row = Math.min(7, (y - boardY()) / size);
        if (pointerActive)
        {
            drag(row * 8 + col);
        }
        else
        {
            pointerActive = true;
            press(row * 8 + col);
        }
    }

    /** The left soft key fires the chain. */
    public void selectAction()
    {
        fire();
    }

    // The cursor drags the chain along as a pointer would, so the keypad builds chains too.
    public void keyUp()
    {
        moveCursor(cursor < 8 ? cursor : cursor - 8);
    }

    public void keyDown()
    {
        moveCursor(cursor > 55 ? cursor : cursor + 8);
    }

    public void keyLeft()
    {
        moveCursor(cursor % 8 == 0 ? cursor : cursor - 1);
    }

    public void keyRight()
    {
        moveCursor(cursor % 8 == 7 ? cursor : cursor + 1);
    }

    public void keyFire()
    {
        press(cursor);
    }

    public int getScore()
    {
        return score;
    }

    /** Whole seconds played. */
    public int getElapsed()
    {
        return (int) (elapsed / 1000);
    }

    /** 0 to 256: the board's fill in modes 4 and 5, else the score's way to the third star. */
    public int getFillLevel()
    {
        if (survival())
        {
            int filled = 0;
            for (int i = 0; i < 64; i++)
            {
                filled += board[i] < 0 ? 0 : 4;
            }
            return filled;
        }
        return Math.min(256, score * 256 / Config.star3Goal);
    }

    /** The mode the level was set up with. */
    public int getMode()
    {
        return mode;
    }

    public boolean isWon()
    {
        return won;
    }

    public boolean isLost()
    {
        return lost;
    }

    /** 1 out of moves, 2 out of time, 3 no chain left, 4 board full. */
    public int getResultKind()
    {
        return kind;
    }

    /** Win bonus: 10 a move left, or in timed modes 10 a second left. */
    public int getLimitBonus()
    {
        return limitBonus;
    }

    /** Win bonus of mode 2: 50 an item. */
    public int getDestroyBonus()
    {
        return destroyBonus;
    }

    /** Win bonus of mode 3: 50 an item. */
    public int getCollectBonus()
    {
        return collectBonus;
    }

    public void writeData(DataOutputStream os, String key) throws IOException
    {
        writeEntry(os, key);
    }

    public void readData(DataInputStream is, String key) throws IOException
    {
        mode = is.readInt();
        speed = is.readInt();
        spawnCount = is.readInt();
        spawnDelay = is.readInt();
        score = is.readInt();
    }

    /** The level setup and the score. */
    public void writeEntry(DataOutputStream os, String key) throws IOException
    {
        os.writeInt(mode);
        os.writeInt(speed);
        os.writeInt(spawnCount);
        os.writeInt(spawnDelay);
        os.writeInt(score);
    }

    // the board's corner, placed as GameScreen2.layout places boardRect
    private static int boardX()
    {
        return (MainCanvas.screenWidth - (Layout.cellSize << 3)) >> 1;
    }

    private static int boardY()
    {
        return (MainCanvas.screenHeight - (Layout.cellSize << 3)) >> 1;
    }

    private boolean survival()
    {
        return mode == 4 || mode == 5;
    }

    private boolean hasMoves()
    {
        return mode == 0 || mode == 2 || mode == 3 || mode == 7;
    }

    private void press(int n)
    {
        int end = PathRenderer.findPathEnd();
        if (end >= 2 && PathRenderer.path[end] == n)
        {
            fire();
        }
        else
        {
            PathRenderer.resetPath(board[n] < 0 ? -1 : n);
        }
    }

    private void drag(int n)
    {
        int end = PathRenderer.findPathEnd();
        if (end < 0)
        {
            return;
        }
        int last = PathRenderer.path[end];
        if (end > 0 && PathRenderer.path[end - 1] == n)
        {
            PathRenderer.path[end] = -1;
        }
        else if (near(last, n) && board[n] == board[last] && !IntArrayUtil.contains(PathRenderer.path, n))
        {
            PathRenderer.appendPath(n);
        }
    }

    private void moveCursor(int n)
    {
        cursor = n;
        drag(n);
    }

    /**
     * Fires a chain of three or more: 10 * n * n points and a move. The cells above fall into the
     * gaps, and outside modes 4 and 5 new cells fall in from the top.
     */
    private void fire()
    {
        int end = PathRenderer.findPathEnd();
        if (end < 2 || (hasMoves() && MainCanvas.moveCount >= Config.moveLimit))
        {
            return;
        }
        score += 10 * (end + 1) * (end + 1);
        MainCanvas.moveCount++;
        int size = Layout.cellSize;
        for (int i = 0; i <= end; i++)
        {
            int n = PathRenderer.path[i];
            itemsTaken += items[n];
            items[n] = 0;
            board[n] = -1;
            for (int k = 0; k < 3; k++)
            {
                EffectPool.spawnSprite(boardX() + n % 8 * size + (size >> 1), boardY() + n / 8 * size + (size >> 1),
                        RandomUtil.nextMod(16), -8 - RandomUtil.nextAbs(16), 0, 2, Resources.sprites[2], RandomUtil.nextAbs(4), 12, 0);
            }
        }
        PathRenderer.resetPath(-1);
        for (int col = 0; col < 8; col++)
        {
            // to walks up from the bottom over the places the cells left fall into
            int to = 56 + col;
            for (int from = to; from >= 0; from -= 8)
            {
                if (board[from] >= 0)
                {
                    if (from != to)
                    {
                        board[to] = board[from];
                        items[to] = items[from];
                        fall[to] = fall[from] + ((to - from) / 8 * size << 8);
                        board[from] = -1;
                        items[from] = 0;
                        fall[from] = 0;
                    }
                    to -= 8;
                }
            }
            for (int i = to; i >= 0 && !survival(); i -= 8)
            {
                newCell(i, (to / 8 + 1) * size << 8);
            }
        }
    }

    /**
     * Drops a cell into the column, from above the board onto its lowest free place. A full
     * column ends the level.
     */
    private void drop(int col)
    {
        if (board[col] >= 0)
        {
            end(4);
            return;
        }
        int n = 56 + col;
        while (board[n] >= 0)
        {
            n -= 8;
        }
        newCell(n, (n / 8 + 1) * Layout.cellSize << 8);
    }

    /**
     * A new random cell, height pixels above its place (8.8). While fewer than the target items are
     * taken or on the board (at most 6 at once), one new cell in 3 carries an item.
     */
    private void newCell(int n, int height)
    {
        int shown = 0;
        for (int i = 0; i < 64; i++)
        {
            shown += items[i];
        }
        board[n] = RandomUtil.nextAbs(5);
        items[n] = itemsTaken + shown < target && shown < 6 && RandomUtil.nextAbs(3) == 0 ? 1 : 0;
        fall[n] = height;
    }

    // True while some cell has two neighbours of its colour, the middle of a chain of three.
    private boolean chainLeft()
    {
        for (int i = 0; i < 64; i++)
        {
            int same = 0;
            for (int j = 0; j < 64; j++)
            {
                if (board[i] >= 0 && board[j] == board[i] && near(i, j))
                {
                    same++;
                }
            }
            if (same >= 2)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean near(int a, int b)
    {
        return a != b && Math.abs(a % 8 - b % 8) <= 1 && Math.abs(a / 8 - b / 8) <= 1;
    }

    /**
     * Ends the level: won when the score reaches star1Goal and the items are taken, and then the
     * bonuses for moves or seconds left and for items are added once.
     */
    private void end(int kind)
    {
        this.kind = kind;
        won = score >= Config.star1Goal && itemsTaken >= target;
        lost = !won;
        if (won)
        {
            int left = hasMoves() ? Config.moveLimit - MainCanvas.moveCount : mode == 5 ? 0 : (int) Config.timeLimit - getElapsed();
            limitBonus = 10 * Math.max(0, left);
            destroyBonus = mode == 2 ? 50 * itemsTaken : 0;
            collectBonus = mode == 3 ? 50 * itemsTaken : 0;
            score += limitBonus + destroyBonus + collectBonus;
        }
        PathRenderer.resetPath(-1);
    }
}
