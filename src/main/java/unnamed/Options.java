package unnamed;

/**
 * Player settings chosen in the game.
 */
public class Options
{
    /** Sound chosen on (true) or off (false). */
    public static boolean soundEnabled = false;
}
