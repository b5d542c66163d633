package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Fixed-width font drawn from a glyph sheet: the glyphs of CHARS stand 16 to a row. A character
 * without a glyph, such as the space, only moves the pen.
 */
public class BitmapFont
{
    private static final String CHARS;

    private Image sheet;
    private int glyphWidth;
    private int glyphHeight;
    private int advance;

    static
    {
        // printable ASCII, Latin-1 and the Slovak letters
        StringBuffer chars = new StringBuffer();
        for (char c = '!'; c <= '\u00ff'; c++)
        {
            if (c < '\u007f' || c > '\u00a0')
            {
                chars.append(c);
            }
        }
        CHARS = chars.append("\u010c\u010d\u010e\u010f\u0139\u013a\u013d\u013e\u0147\u0148\u0154\u0155\u0160\u0161\u0164\u0165\u017d\u017e").toString();
    }

    public BitmapFont(Image sheet, int glyphWidth, int glyphHeight, int advance)
    {
        this.sheet = sheet;
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        this.advance = advance;
    }

    public int getHeight()
    {
        return glyphHeight;
    }

    public int getAdvance()
    {
        return advance;
    }

    public int measure(char[] chars)
    {
        return chars.length * advance;
    }

    /**
     * Draws the characters from x, y placed by the anchor (LEFT, HCENTER or RIGHT with TOP,
     * VCENTER or BOTTOM; 0 is TOP | LEFT).
     */
    public void drawChars(Graphics g, char[] chars, int x, int y, int anchor)
    {
        if ((anchor & Graphics.HCENTER) != 0)
        {
            x -= measure(chars) / 2;
        }
        else if ((anchor & Graphics.RIGHT) != 0)
        {
            x -= measure(chars);
        }
        if ((anchor & Graphics.VCENTER) != 0)
        {
            y -= glyphHeight / 2;
        }
        else if ((anchor & Graphics.BOTTOM) != 0)
        {
            y -= glyphHeight;
        }

        for (int i = 0; i < chars.length; i++)
        {
            int glyph = CHARS.indexOf(chars[i]);
            if (glyph >= 0)
            {
                g.drawRegion(sheet, (glyph % 16) * glyphWidth, (glyph / 16) * glyphHeight, glyphWidth, glyphHeight,
                        Sprite.TRANS_NONE, x + i * advance, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
