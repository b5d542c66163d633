/*
 * Contract for objects that write their data and entries to data streams, and read their data
 * back, under a string key.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Persistable {
    void writeData(DataOutputStream os, String key) throws IOException;
    void readData(DataInputStream is, String key) throws IOException;
    void writeEntry(DataOutputStream os, String key) throws IOException;
}
