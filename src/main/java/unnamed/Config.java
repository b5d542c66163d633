/*
 * Config keeps the level table and, once a row is selected, that row's values in public statics.
 * selectClassic and selectBonus each pick a row of CLASSIC or BONUS by index and pass it to
 * select. select copies the ten columns, in column order, into the statics. A level must be
 * selected before those statics mean anything, and each selection overwrites all of them. select
 * also works out lowRes from MainCanvas's screen and design sizes each time it runs.
 */
package unnamed;

/**
 * The level table: 60 classic and 20 bonus levels. selectClassic and selectBonus load one row
 * into the statics GameScreen2 and the engine read.
 */
public class Config
{
    /** Level modes named by the screens: 0 moves, 1 time, 4 and 5 survival, 6 items in time. */
    public static final int modeMoves = 0, modeTime = 1, modeSurvival = 4, modeEndless = 5, modeTimedItems = 6;

    /** The selected level's mode, 0 to 7. */
    public static int levelMode;
    /**
     * Column 1 of the row. It is 0 in the rows of modes 1, 4, 5 and 6, which count no moves; mode
     * 7 rows set both moves and seconds.
     */
    public static int moveLimit;
    /** Seconds. */
    public static long timeLimit;
    /**
     * Score goals for one, two and three stars, rising within a row; for example, classic row 0
     * needs 2000, 3500 and 5000.
     */
    public static int star1Goal, star2Goal, star3Goal;
    /** Items to destroy (modes 2 and 6) and to collect (mode 3). */
    public static int itemsToDestroy, itemsToCollect;
    /** Survival modes 4 and 5: first speed, cells a drop and ms between drops at speed 1. */
    public static int startSpeed, spawnCount, spawnDelay;
    /** True on a screen smaller than the design size. */
    public static boolean lowRes;

    // Columns: mode, moves, seconds, star 1, 2 and 3 goals, items, start speed, cells a drop,
    // drop delay in ms. A row's unused limits are 0.
    private static final int[][] CLASSIC =
    {
        { 0, 25, 0, 2000, 3500, 5000, 0, 0, 0, 0 },
        { 1, 0, 90, 1850, 3220, 4600, 0, 0, 0, 0 },
        { 2, 18, 0, 510, 1010, 1410, 5, 0, 0, 0 },
        { 0, 24, 0, 2090, 3580, 5120, 0, 0, 0, 0 },
        { 3, 18, 0, 520, 1020, 1420, 5, 0, 0, 0 },
        { 4, 0, 30, 330, 660, 990, 0, 1, 1, 2500 },
        { 1, 0, 90, 2120, 3560, 5090, 0, 0, 0, 0 },
        { 6, 0, 76, 640, 1240, 1720, 6, 0, 0, 0 },
        { 7, 19, 95, 1880, 3120, 4470, 0, 0, 0, 0 },
        { 5, 0, 0, 720, 1020, 1320, 0, 1, 1, 2500 },
        { 0, 23, 0, 2390, 3920, 5610, 0, 0, 0, 0 },
        { 1, 0, 85, 2250, 3690, 5280, 0, 0, 0, 0 },
        { 2, 21, 0, 770, 1470, 2050, 7, 0, 0, 0 },
        { 0, 23, 0, 2550, 4130, 5920, 0, 0, 0, 0 },
        { 3, 19, 0, 670, 1270, 1770, 6, 0, 0, 0 },
        { 4, 0, 30, 400, 800, 1200, 0, 1, 1, 2500 },
        { 1, 0, 85, 2510, 4010, 5750, 0, 0, 0, 0 },
        { 6, 0, 82, 800, 1500, 2080, 7, 0, 0, 0 },
        { 7, 18, 90, 2210, 3510, 5030, 0, 0, 0, 0 },
        { 5, 0, 0, 860, 1160, 1460, 0, 1, 1, 2500 },
        { 0, 22, 0, 2800, 4420, 6340, 0, 0, 0, 0 },
        { 1, 0, 80, 2600, 4080, 5850, 0, 0, 0, 0 },
        { 2, 25, 0, 1070, 1970, 2720, 9, 0, 0, 0 },
        { 0, 21, 0, 2830, 4410, 6330, 0, 0, 0, 0 },
        { 3, 22, 0, 960, 1760, 2440, 8, 0, 0, 0 },
        { 4, 0, 35, 470, 940, 1410, 0, 1, 1, 2500 },
        { 1, 0, 80, 2830, 4390, 6290, 0, 0, 0, 0 },
        { 6, 0, 94, 1110, 2010, 2770, 9, 0, 0, 0 },
        { 7, 17, 85, 2490, 3830, 5500, 0, 0, 0, 0 },
        { 5, 0, 0, 990, 1290, 1590, 0, 1, 1, 2500 },
        { 0, 20, 0, 3020, 4630, 6640, 0, 0, 0, 0 },
        { 1, 0, 75, 2880, 4400, 6310, 0, 0, 0, 0 },
        { 2, 26, 0, 1270, 2270, 3130, 10, 0, 0, 0 },
        { 0, 19, 0, 3010, 4570, 6560, 0, 0, 0, 0 },
        { 3, 26, 0, 1290, 2290, 3150, 10, 0, 0, 0 },
        { 4, 0, 35, 540, 1080, 1620, 0, 2, 1, 3500 },
        { 1, 0, 75, 3100, 4680, 6720, 0, 0, 0, 0 },
        { 6, 0, 100, 1310, 2310, 3180, 10, 0, 0, 0 },
        { 7, 16, 80, 2720, 4090, 5880, 0, 0, 0, 0 },
        { 5, 0, 0, 1130, 1430, 1730, 0, 2, 1, 3500 },
        { 0, 18, 0, 3150, 4720, 6770, 0, 0, 0, 0 },
        { 1, 0, 70, 3100, 4640, 6660, 0, 0, 0, 0 },
        { 2, 29, 0, 1630, 2830, 3870, 12, 0, 0, 0 },
        { 0, 18, 0, 3280, 4880, 7010, 0, 0, 0, 0 },
        { 3, 27, 0, 1510, 2610, 3570, 11, 0, 0, 0 },
        { 4, 0, 40, 610, 1220, 1830, 0, 2, 1, 3500 },
        { 1, 0, 70, 3310, 4910, 7050, 0, 0, 0, 0 },
        { 6, 0, 106, 1540, 2640, 3610, 11, 0, 0, 0 },
        { 7, 15, 75, 2910, 4300, 6170, 0, 0, 0, 0 },
        { 5, 0, 0, 1260, 1560, 1860, 0, 2, 2, 7000 },
        { 0, 17, 0, 3380, 4970, 7150, 0, 0, 0, 0 },
        { 1, 0, 65, 3270, 4800, 6900, 0, 0, 0, 0 },
        { 2, 32, 0, 2020, 3420, 4660, 14, 0, 0, 0 },
        { 0, 16, 0, 3290, 4830, 6940, 0, 0, 0, 0 },
        { 3, 30, 0, 1890, 3190, 4350, 13, 0, 0, 0 },
        { 4, 0, 40, 670, 1340, 2010, 0, 2, 1, 3500 },
        { 1, 0, 65, 3460, 5050, 7260, 0, 0, 0, 0 },
        { 6, 0, 118, 1930, 3230, 4390, 13, 0, 0, 0 },
        { 7, 14, 70, 3050, 4440, 6380, 0, 0, 0, 0 },
        { 5, 0, 0, 1400, 1700, 2000, 0, 2, 2, 7000 }
    };

    /**
     * Same ten columns as CLASSIC. The 20 rows run through modes 0 to 7 twice in order, then modes
     * 0 to 3.
     */
    private static final int[][] BONUS =
    {
        { 0, 20, 0, 3000, 4600, 6600, 0, 0, 0, 0 },
        { 1, 0, 75, 2880, 4400, 6320, 0, 0, 0, 0 },
        { 2, 28, 0, 1400, 2500, 3440, 11, 0, 0, 0 },
        { 3, 26, 0, 1290, 2290, 3150, 10, 0, 0, 0 },
        { 4, 0, 35, 540, 1080, 1620, 0, 2, 1, 3500 },
        { 5, 0, 0, 1110, 1410, 1710, 0, 2, 1, 3500 },
        { 6, 0, 100, 1330, 2330, 3190, 10, 0, 0, 0 },
        { 7, 16, 80, 2810, 4210, 6050, 0, 0, 0, 0 },
        { 0, 18, 0, 3230, 4820, 6930, 0, 0, 0, 0 },
        { 1, 0, 70, 3210, 4770, 6850, 0, 0, 0, 0 },
        { 2, 31, 0, 1800, 3100, 4240, 13, 0, 0, 0 },
        { 3, 29, 0, 1670, 2870, 3930, 12, 0, 0, 0 },
        { 4, 0, 40, 630, 1260, 1890, 0, 2, 1, 3500 },
        { 5, 0, 0, 1270, 1570, 1870, 0, 2, 2, 7000 },
        { 6, 0, 112, 1720, 2920, 3990, 12, 0, 0, 0 },
        { 7, 15, 75, 3080, 4520, 6490, 0, 0, 0, 0 },
        { 0, 16, 0, 3340, 4890, 7030, 0, 0, 0, 0 },
        { 1, 0, 65, 3460, 5050, 7250, 0, 0, 0, 0 },
        { 2, 34, 0, 2230, 3730, 5080, 15, 0, 0, 0 },
        { 3, 32, 0, 2100, 3500, 4760, 14, 0, 0, 0 }
    };

    /** Loads classic level i, 0 to 59. */
    public static void selectClassic(int i)
    {
        // i indexes the table directly, so an i outside 0 to 59 throws
        // ArrayIndexOutOfBoundsException before select runs, and the previous level's values stay
        // in place.
        select(CLASSIC[i]);
    }

    /** Loads bonus level i, 0 to 19. */
    public static void selectBonus(int i)
    {
        // The same rule holds here with 0 to 19: out of range throws before any static changes.
        select(BONUS[i]);
    }

    /**
     * Reads the row purely by position, so a new column in the tables must be matched by a change
     * to these indexes.
     */
    private static void select(int[] row)
    {
        levelMode = row[0];
        moveLimit = row[1];
        // The int seconds widen to long. Rows without a time limit give 0, including the mode 5
        // rows.
        timeLimit = row[2];
        star1Goal = row[3];
        star2Goal = row[4];
        star3Goal = row[5];
        // mode 3 collects its items, modes 2 and 6 destroy them
        itemsToDestroy = levelMode == 3 ? 0 : row[6];
        itemsToCollect = levelMode == 3 ? row[6] : 0;
        // Only mode 4 and 5 rows set these three columns. Classic row 5, for example, gives speed
        // 1, one cell a drop and 2500 ms; every other mode gets 0 for all three.
        startSpeed = row[7];
        spawnCount = row[8];
        spawnDelay = row[9];
        // True when either screen dimension falls short of the design size. Because it is set
        // here, it reflects the screen size at the moment of the last selection.
        lowRes = MainCanvas.screenWidth < MainCanvas.designWidth || MainCanvas.screenHeight < MainCanvas.designHeight;
    }
}
