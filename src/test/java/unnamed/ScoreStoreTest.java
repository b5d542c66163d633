/*
 * Checks the score store the level selects read: one entry per level, a replay replacing that
 * level's entry, and entries surviving writeData then readData. Entries are added through a helper
 * that sets the store's key and calls add in the same steps the game uses. Stored entries are read
 * back in level order through getEntries(0), and an empty store reads back as null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the level selects rest on: one entry a level, replaced on replay, kept across a write
 * and a read.
 */
public class ScoreStoreTest
{
    /** Adds a finished level the way GameScreen2.saveResult does. */
    static void finish(ScoreStore store, int level, int stars)
    {
        ScoreEntry entry = new ScoreEntry();
        entry.level = level;
        entry.stars = stars;
        entry.name = Integer.toString(level);
        // The key is set to the entry's name before each add, here the level number as text.
        store.key = entry.name;
        store.add(entry, level);
    }

    private static int stars(ScoreStore store, int index)
    {
        return ((ScoreEntry)store.getEntries(0).elementAt(index)).stars;
    }

    @Test
    public void replayReplacesTheLevelsEntry()
    {
        ScoreStore store = new ScoreStore();
        finish(store, 0, 1);
        finish(store, 1, 2);
        finish(store, 0, 3);
        // Three finishes but two entries: level 0's second result replaces its first, so index 0
        // now holds 3 stars and level 1 keeps 2.
        assertEquals(2, store.getEntries(0).size());
        assertEquals(3, stars(store, 0));
        assertEquals(2, stars(store, 1));
    }

    @Test
    public void writeThenReadGivesTheSameEntries() throws Exception
    {
        ScoreStore store = new ScoreStore();
        finish(store, 0, 3);
        finish(store, 1, 1);
        finish(store, 2, 2);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Written and read under the same name, "local.scores".
        store.writeData(new DataOutputStream(bytes), "local.scores");

        ScoreStore read = new ScoreStore();
        finish(read, 7, 1); // what was in memory before the read is replaced
        read.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "local.scores");
        Vector entries = read.getEntries(0);
        assertEquals(3, entries.size());
        for (int i = 0; i < 3; i++) {
            ScoreEntry entry = (ScoreEntry)entries.elementAt(i);
            assertEquals(i, entry.level);
            assertEquals(Integer.toString(i), entry.name);
            // Stars match the written store: 3, 1 and 2 for levels 0 to 2.
            assertEquals(stars(store, i), entry.stars);
        }
    }

    @Test
    public void emptyStoreReadsAsNoEntries() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ScoreStore().writeData(new DataOutputStream(bytes), "local.scores");
        ScoreStore read = new ScoreStore();
        read.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "local.scores");
        // An empty store reads back as null, not as an empty vector.
        assertNull(read.getEntries(0));
    }
}
