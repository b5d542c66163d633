package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finished levels, one ordered list of ScoreEntry a type. An entry is found by its name, which is
 * the key it was added under.
 */
public class ScoreStore implements Persistable
{
    /** Key the next added entry is stored under. */
    public String key;

    private Hashtable lists = new Hashtable();

    /**
     * Returns the entries of the type in order, or null when the type has none.
     */
    public Vector getEntries(int type)
    {
        return (Vector)lists.get(new Integer(type));
    }

    /**
     * Keeps the entry at the index of its type's list (at the end when the list is shorter). An
     * entry already stored under the same key is replaced in its place.
     */
    public void add(ScoreEntry entry, int index)
    {
        Vector list = getEntries(entry.type);
        if (list == null)
        {
            list = new Vector();
            lists.put(new Integer(entry.type), list);
        }
        for (int i = 0; i < list.size(); i++)
        {
            if (((ScoreEntry)list.elementAt(i)).name.equals(key))
            {
                list.setElementAt(entry, i);
                return;
            }
        }
        list.insertElementAt(entry, Math.min(index, list.size()));
    }

    public void writeData(DataOutputStream os, String key) throws IOException
    {
        int count = 0;
        for (Enumeration e = lists.elements(); e.hasMoreElements(); )
        {
            count += ((Vector)e.nextElement()).size();
        }
        os.writeInt(count);
        for (Enumeration e = lists.elements(); e.hasMoreElements(); )
        {
            Vector list = (Vector)e.nextElement();
            for (int i = 0; i < list.size(); i++)
            {
                write(os, (ScoreEntry)list.elementAt(i));
            }
        }
    }

    /**
     * Replaces the entries in memory with the ones read, in the order they were written.
     */
    public void readData(DataInputStream is, String key) throws IOException
    {
        lists.clear();
        for (int count = is.readInt(); count > 0; count--)
        {
            ScoreEntry entry = new ScoreEntry();
            entry.type = is.readInt();
            entry.level = is.readInt();
            entry.stars = is.readInt();
            entry.name = is.readUTF();
            this.key = entry.name;
            add(entry, Integer.MAX_VALUE);
        }
    }

    /**
     * Writes the entry stored under the key, the way writeData writes each entry.
     */
    public void writeEntry(DataOutputStream os, String key) throws IOException
    {
        for (Enumeration e = lists.elements(); e.hasMoreElements(); )
        {
            Vector list = (Vector)e.nextElement();
            for (int i = 0; i < list.size(); i++)
            {
                if (((ScoreEntry)list.elementAt(i)).name.equals(key))
                {
                    write(os, (ScoreEntry)list.elementAt(i));
                    return;
                }
            }
        }
    }

    private void write(DataOutputStream os, ScoreEntry entry) throws IOException
    {
        os.writeInt(entry.type);
        os.writeInt(entry.level);
        os.writeInt(entry.stars);
        os.writeUTF(entry.name);
    }
}
