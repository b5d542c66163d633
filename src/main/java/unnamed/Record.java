package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A named record store of the device that keeps a Persistable's data as its first record.
 */
public class Record
{
    private String name;
    private Persistable data;
    private javax.microedition.rms.RecordStore store;

    public Record(String name, Persistable data)
    {
        this.name = name;
        this.data = data;
    }

    /**
     * Opens the store, creating it when missing, and reads the Persistable from it.
     */
    public void open()
    {
        pause();
        try
        {
            if (store.getNumRecords() > 0)
            {
                data.readData(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))), name);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public boolean isOpen()
    {
        return store != null;
    }

    /**
     * Opens the store without reading it, so data added in memory is not lost.
     */
    public void pause()
    {
        try
        {
            store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the Persistable as the store's record.
     */
    public void start()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            data.writeData(new DataOutputStream(bytes), name);
            byte[] record = bytes.toByteArray();
            if (store.getNumRecords() == 0)
            {
                store.addRecord(record, 0, record.length);
            }
            else
            {
                store.setRecord(1, record, 0, record.length);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void stop()
    {
        try
        {
            store.closeRecordStore();
        }
        catch (Exception ex)
        {
        }
        store = null;
    }
}
