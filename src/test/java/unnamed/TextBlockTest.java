package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * TextBlock wrapping and drawing with a bitmap font whose glyphs advance 8 pixels.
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

        // a carried-over word and the next one overflow together: the break stays at the space
        lines = wrap("one two three fours", 80);
        assertEquals("three", lines.elementAt(1));
        assertEquals("fours", lines.elementAt(2));
    }

    @Test
    public void aWordWiderThanTheLineIsSplit()
    {
        Vector lines = wrap("abcdefghijklmnop", 80);
        assertEquals(2, lines.size());
        assertEquals("abcdefghi", lines.elementAt(0));
        assertEquals("jklmnop", lines.elementAt(1));

        // the rest of a split word wraps at the space like any other word
        lines = wrap("abcdefghijklmnop qrs", 80);
        assertEquals("jklmnop", lines.elementAt(1));
        assertEquals("qrs", lines.elementAt(2));
    }

    @Test
    public void aBottomAnchoredBlockEndsOnTheBottomEdge()
    {
        TextBlock block = new TextBlock(new BitmapFont(null, 7, 12, 8));
        block.setText("one\ntwo", 80);
        final Vector tops = new Vector();
        block.drawText(new Graphics() {
            public int getClipX() { return 0; }
            public int getClipY() { return 0; }
            public int getClipWidth() { return 240; }
            public int getClipHeight() { return 320; }
            public void setClip(int x, int y, int width, int height) { }
            public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
                tops.addElement(y);
            }
        }, new Rect(0, 0, 80, 100), 0, Graphics.BOTTOM | Graphics.LEFT);
        // glyphs 12 high: "one" right above "two", which sits on the bottom at 100
        assertEquals(76, tops.firstElement());
        assertEquals(88, tops.lastElement());
    }
}
