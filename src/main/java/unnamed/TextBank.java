package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One language's strings, read from a UTF-8 file with one "id=text" line a string. The two
 * characters \n in a text stand for a line break.
 */
public class TextBank
{
    private String[] strings = new String[100];

    public TextBank(InputStream is) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = is.read()) != -1)
        {
            bytes.write(b);
        }
        is.close();

        StringSplitter lines = new StringSplitter(new String(bytes.toByteArray(), "UTF-8"), "\n");
        while (lines.hasMore())
        {
            String line = lines.next();
            int eq = line.indexOf('=');
            if (eq > 0)
            {
                // join the pieces between the \n escapes with real line breaks
                StringSplitter pieces = new StringSplitter(line.substring(eq + 1), "\\n");
                StringBuffer text = new StringBuffer(pieces.next());
                while (pieces.hasMore())
                {
                    text.append('\n').append(pieces.next());
                }
                strings[Integer.parseInt(line.substring(0, eq))] = text.toString();
            }
        }
    }

    public String getString(int id)
    {
        return strings[id];
    }
}
