package unnamed;

/**
 * Simple class representing a rectangle.
 */
public class Rect
{
    // position and size
    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * Default constructor.
     */
    public Rect()
    {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    /**
     * Parameter constructor.
     *
     * @param  x      x-coordinate
     * @param  y      y-coordinate
     * @param  width  width
     * @param  height height
     */
    public Rect(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Return right side of rectangle. */
    public int right()
    {
        return x + width;
    }

    /** Return bottom side of rectangle. */
    public int bottom()
    {
        return y + height;
    }

    /** Return x-coordinate of rectangle center. */
    public int centerX()
    {
        // Integer division rounds down for non-negative widths, e.g. x 0 and width 5 give 2.
        return x + (width / 2);
    }

    /** Return y-coordinate of rectangle center. */
    public int centerY()
    {
        return y + (height / 2);
    }

    /**
     * Test if point is inside of the rectangle.
     *
     * @param   xx  x-coordinate
     * @param   yy  y-coordinate
     * @return  true if point is inside
     */
    public boolean contains(int xx, int yy)
    {
        // Both edges are inclusive, so Rect(0,0,10,10) contains (10,10).
        return xx >= x && xx <= this.right() && yy >= y && yy <= this.bottom();
    }
}
