package unnamed;

/**
 * One finished level kept in a ScoreStore.
 */
public class ScoreEntry
{
    public int    type;
    public int    level;
    public int    stars;
    public String name;
}
