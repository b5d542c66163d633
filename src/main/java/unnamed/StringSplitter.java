/*
 * Cuts text into pieces at each literal delimiter, one piece per next call; a null text means no
 * more pieces, e.g. "a,b" gives "a" then "b".
 */
package unnamed;

public class StringSplitter {
    private String text;
    private String delimiter;

    public StringSplitter(String text, String delimiter) {
        this.text = text;
        this.delimiter = delimiter;
    }

    public boolean hasMore() {
        return text != null;
    }

    public String next() {
        String part;
        int Pos;

        // A trailing delimiter leaves an empty final piece: "a," gives "a", then "".
        if ((Pos=text.indexOf(delimiter)) != -1) {
            part = text.substring(0, Pos);
            text = text.substring(Pos + delimiter.length());
        } else {
            part = text;
            text = null;
        }
        return part;
    }
}
