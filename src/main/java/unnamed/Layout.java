package unnamed;

/**
 * Board measures set by GameScreen2.layout and read by PathRenderer and the game engine.
 */
public class Layout
{
    /** Width of one board cell in pixels (sprite 6's frame width). */
    public static int cellSize;
    /** Falling speed of a cell, in 8.8 fixed point pixels per update. */
    public static int stepSize;
    /** Half of how far the item sprites 3 and 8 are wider than a cell. */
    public static int destroyItemPad;
    public static int collectItemPad;
}
