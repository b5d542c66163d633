package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * TextBlock - can create, and draw, multi-lined txt to a canvas.
 */
public class TextBlock
{
    /** Stores the lines of txt */
    private Vector lines = null;

    /** Holds the font used */
    private Font font = null;

    /**
     * When set, the bitmap font takes precedence over the system font in every measure and draw.
     */
    private BitmapFont customFont = null;

    private int color = 0x00FF00;

    private int lineSpacing = 0;

    /**
     * Constructor
     *
     * @param font  Font used by txt
     */
    public TextBlock(Font font)
    {
        this.font = font;
    }

    public TextBlock(BitmapFont font)
    {
        customFont = font;
    }

    public void setLineSpacing(int lineSpacing)
    {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Auto-wrap a section of txt to fit a certain width, and then add it to a vector
     *
     * @param list  Shall store the wrapped line of txt
     * @param txt   Txt which shall be wrapped
     * @param width    max size of desired line of txt
     */
    private void wrapLine(Vector list, String txt, int width)
    {
        String oldBuff = "";
        String newBuff = "";
        String temp = "";
        int oldWidth = 0;
        // True while the current line holds only a word wider than the line. When the buffer
        // overflows it is then split by characters instead of moving to a new line.
        boolean toSmall = true;
        StringSplitter st = new StringSplitter(txt, " ");

        while(st.hasMore())
        {
            // Take next word
            temp = st.next();

            // Append it to the buffer
            newBuff += ((newBuff == "") ? ("") : (" ")) + temp;

            // Get new buffer length
            if(customFont != null)
            {
                oldWidth = customFont.measure(newBuff.toCharArray());
            }
            else if(font != null)
            {
                oldWidth = font.stringWidth(newBuff);
            }

            // If the buffer still fits, keep adding words
            if(oldWidth <= width)
            {
                // The last text that fit. It is written out when the next word overflows.
                oldBuff = new String(newBuff);
                toSmall = false;
            }
            else
            {
                // Nothing fitted yet: split the buffer character by character
                if(toSmall)
                {
                    do
                    {
                        String tempOldBuff = "";
                        String tempBlock = "";
                        int tempOldLen    = 0;
                        int tempBlockLen = 0;

                        do
                        {
                            // Move the first character of the buffer into the line piece
                            tempOldBuff += newBuff.substring(0, 1);
                            // The next character, measured to test whether it still fits on this
                            // piece.
                            tempBlock    = newBuff.substring(1, 2);

                            // Cut out the character we just took out
                            newBuff = newBuff.substring(1);

                            if(customFont != null)
                            {
                                tempOldLen = customFont.measure(tempOldBuff.toCharArray());
                                tempBlockLen = customFont.measure(tempBlock.toCharArray());
                            }
                            else if(font != null)
                            {
                                tempOldLen = font.stringWidth(tempOldBuff);
                                tempBlockLen = font.stringWidth(tempBlock);
                            }

                            // Stop when the next character would no longer fit
                        }
                        while((tempOldLen + tempBlockLen) < width);

                        // Width left after removing the piece. The loop repeats while the rest is
                        // still wider than a line.
                        oldWidth -= tempOldLen;
                        // Add piece to vector
                        list.addElement(new String(tempOldBuff));

                        // Repeat while the rest does not fit into one line
                    }
                    while(oldWidth > width);
                    // Take the remaining part as the current line. It fits, so the next
                    // overflow wraps at a space.
                    oldBuff = newBuff;
                    toSmall = false;
                }
                else
                {
                    // Add it to the vector
                    list.addElement(new String(oldBuff));

                    // Start the new line with the word
                    newBuff = temp;

                    oldBuff = newBuff;

                    // The new line holds a single word again. Only a word wider than the line
                    // is split by characters when the next word overflows.
                    if(customFont != null)
                    {
                        toSmall = customFont.measure(temp.toCharArray()) > width;
                    }
                    else if(font != null)
                    {
                        toSmall = font.stringWidth(temp) > width;
                    }
                }
            }
        }

        // Add the remaining part as the last line
        list.addElement(new String(oldBuff));
    }

    /**
     *
     *Set a String into TextBlock.
     * For string format
     * Use \n as newline
     *
     * @param txt      Txt which shall be set
     * @param width    Max length of the tot./full txt lines
     */
    public void setText(String txt, int width)
    {
        // Each "\n"-separated paragraph is wrapped on its own, so lines never join across a
        // newline.
        Vector paragraphs = new Vector(); // Holds the txt as is
        StringSplitter splitter = new StringSplitter(txt, "\n"); // reads new lines

        // Extract lines into vector
        while(splitter.hasMore())
        {
            paragraphs.addElement(splitter.next());
        }

        // Initialize lines
        lines = new Vector();

        // Make the whole txt line by line through wrapLine
        int i = paragraphs.size();
        // lines was replaced above, so earlier text is discarded. Each paragraph appends its
        // wrapped lines in order.
        for(int g = 0; g < i; g++)
        {
            wrapLine(lines, (String)paragraphs.elementAt(g), width);
        }
    }

    /**
     * Draws a txt block
     *
     * @param graphics
     * @param rect Rectangle were the txt shall be drawn
     * @param scrollOffset    vertical scroll offset in pixels
     * @param anchorPoint    anchor of the lines
     */
    public void drawText(Graphics graphics, Rect rect, int scrollOffset, int anchorPoint)
    {
        int textHeight = 0;
        // always reset clip back when finished
        Rect clip = new Rect(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        // Drawing is clipped to rect, and the caller's clip is restored at the end.
        graphics.setClip(rect.x, rect.y, rect.width, rect.height);

        if(customFont != null)
        {
            // Line pitch is font height plus spacing, so 12 with spacing -2 puts lines 10 pixels
            // apart.
            textHeight = customFont.getHeight() + lineSpacing;
        }
        else if(font != null)
        {
            textHeight = font.getHeight() + lineSpacing;
        }

        int i = lines.size();
        int tx = rect.x;
        int ty = rect.y;

        // default is top left

        if ((anchorPoint & Graphics.BOTTOM) == Graphics.BOTTOM)
        {
            // The last line sits on the bottom edge and the lines before it step up from it.
            ty = rect.bottom() - ((i - 1) * textHeight);
        }
        else if ((anchorPoint & Graphics.VCENTER) == Graphics.VCENTER)
        {
            ty = rect.centerY();
        }

        if ((anchorPoint & Graphics.RIGHT) == Graphics.RIGHT)
        {
            tx = rect.right();
        }
        else if ((anchorPoint & Graphics.HCENTER) == Graphics.HCENTER)
        {
            tx = rect.centerX();
        }

        // draw all the lines in 1 hit
        for(int j = 0; j < i; j++)
        {
            if(customFont != null)
            {
                // Line j is drawn at start + j * pitch - scrollOffset. With pitch 10 and scroll 15, line
                // 3 lands 15 pixels below the start.
                customFont.drawChars(graphics, ((String)lines.elementAt(j)).toCharArray(), tx, (ty + (j * textHeight)) - scrollOffset, anchorPoint);
            }
            else if(font != null)
            {
                // The color applies only on the system font path.
                graphics.setColor(color);
                graphics.drawString((String)lines.elementAt(j), tx, (ty + (j * textHeight)) - scrollOffset, anchorPoint);
            }
        }

        graphics.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    /**
     * Sets color for the javax.microedition.lcdui.Font
     *
     * @param value
     */
    public void setColor(int value)
    {
        color = value;
    }

    /**
     * Gets the txt height in ppixels
     *
     * @return int
     */
    public int getTextHeight()
    {
        // Lines times pitch, so 30 lines at pitch 12 give 360. setText must have run first, since
        // lines starts null.
        int i = 0;
        if(customFont != null)
        {
            i = customFont.getHeight() + lineSpacing;
        }
        else if(font != null)
        {
            i = font.getHeight() + lineSpacing;
        }
        return (lines.size() * i);
    }
}
