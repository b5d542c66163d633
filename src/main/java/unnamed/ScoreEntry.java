package unnamed;

/**
 * One finished level kept in a ScoreStore.
 */
public class ScoreEntry
{
    public int    type;
    public int    score;
    public int    rank;
    public String name;
}
