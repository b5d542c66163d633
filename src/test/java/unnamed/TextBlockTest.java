package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * TextBlock wrapping with a bitmap font whose glyphs advance 8 pixels.
 */
public class TextBlockTest
{
    private static Vector wrap(String text, int width)
    {
        TextBlock block = new TextBlock(new BitmapFont(null, 7, 12, 8));
        block.setText(text, width);
        return (Vector)Emulator.get(block, "lines");
    }

    @Test
    public void wordsWrapAtTheWidthAndNewlinesStay()
    {
        Vector lines = wrap("one two three\nfour", 80);
        assertEquals("one two", lines.elementAt(0));
        assertEquals("three", lines.elementAt(1));
        assertEquals("four", lines.elementAt(2));
        assertEquals(3, lines.size());
    }

    @Test
    public void aWordWiderThanTheLineIsSplit()
    {
        Vector lines = wrap("abcdefghijklmnop", 80);
        assertEquals(2, lines.size());
        assertEquals("abcdefghi", lines.elementAt(0));
        assertEquals("jklmnop", lines.elementAt(1));
    }
}
