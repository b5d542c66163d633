/*
 * Keeps a static table of ten Record slots indexed by id and opens each on demand: id 0 holds
 * local scores, ids 1 to 8 configurations, id 9 bonus scores. Every configuration record shares
 * the single confStore. Opening an open slot does nothing. close only drops the reference, so the
 * next open builds a new Record. Ids outside 0 to 9 throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class RecordStore extends Object
{
    /**
     * Slot index is the record id; null means not open.
     */
    public static Record[]  records = new Record[10];

    // custom store instances for each record type
    public static ConfigStore   confStore   = new ConfigStore();    // configurations
    public static ScoreStore    scoresStore = new ScoreStore();     // highscores
    public static ScoreStore    bonusStore  = new ScoreStore();     // highscores for bonus level

    /**
     * Open a new record store.
     *
     * @param  recordId  Id of the Record
     */
    public static void open(int recordId) {
        if (records[recordId] != null) { // record already opened
            return;
        }

        switch (recordId) {

            case 0:
                records[recordId] = new Record("local.scores", scoresStore);
                break;
            case 1:
                // Ids 1 to 8 differ only in their name and all pass the same confStore.
                records[recordId] = new Record("game1.conf", confStore);
                break;
            case 2:
                records[recordId] = new Record("game2.conf", confStore);
                break;
            case 3:
                records[recordId] = new Record("game3.conf", confStore);
                break;
            case 4:
                records[recordId] = new Record("game4.conf", confStore);
                break;
            case 5:
                records[recordId] = new Record("game5.conf", confStore);
                break;
            case 6:
                records[recordId] = new Record("game6.conf", confStore);
                break;
            case 7:
                records[recordId] = new Record("game7.conf", confStore);
                break;
            case 8:
                records[recordId] = new Record("game8.conf", confStore);
                break;
            case 9:
                records[recordId] = new Record("localBonus.scores", bonusStore);
                break;
        }
    }

    
    public static void close(int recordId) {
        records[recordId] = null;
    }
    
}
