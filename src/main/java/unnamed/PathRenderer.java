/*
 * Keeps one shared path of up to 64 cell indices on an 8-column grid, ended by -1, and draws it as
 * jagged lines. resetPath must run before appendPath, because the array starts as all zeros and
 * appendPath writes at the first -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PathRenderer {
    public static int[] path = new int[64];

    /**
     * Returns the index of the last cell. It returns -1 if path[0] is -1, and 63 when no slot holds
     * -1.
     */
    public static int findPathEnd() {
        for (int i = 0; i < 64; i++) {
            if (path[i] == -1) {
                return i - 1;
            }
        }
        return 63;
    }

    public static void resetPath(int start) {
        path[0] = start;
        for (int i = 1; i < 64; i++) {
            path[i] = -1;
        }
    }

    /**
     * Precondition: fewer than 64 cells are stored. With every slot filled, end reaches 64 and the
     * write goes out of bounds.
     */
    public static void appendPath(int cell) {
        int end;
        for (end = 0; end < 64 && path[end] != -1; end++) {
        }
        path[end] = cell;
    }

    public static void drawPath(Graphics g, Rect area) {
        for (int i = 1; i < 64 && path[i] != -1; i++) {
            drawSegment(g, path[i - 1], path[i], area);
        }
    }

    // Draws a jagged line between the centres of two cells of an 8-column grid
    private static void drawSegment(Graphics g, int from, int to, Rect area) {
        // Cell c is column c % 8, row c / 8. Cell 10 with 16-pixel cells centres at (area.x + 40,
        // area.y + 24).
        int startX = area.x + (from % 8) * Layout.cellSize + (Layout.cellSize >> 1);
        int startY = area.y + (from / 8) * Layout.cellSize + (Layout.cellSize >> 1);
        int endX = area.x + (to % 8) * Layout.cellSize + (Layout.cellSize >> 1);
        int endY = area.y + (to / 8) * Layout.cellSize + (Layout.cellSize >> 1);
        int halfCell = Layout.cellSize >> 1;
        int quarterCell = Layout.cellSize >> 2;
        int color = 0xE6E3;

        int targetX = endX;
        int targetY = endY;
        int dx = endX - startX;
        int dy = endY - startY;
        int steps;
        if (Math.abs(dx) > Math.abs(dy)) {
            steps = Math.abs(dx);
        } else {
            steps = Math.abs(dy);
        }

        int gap = RandomUtil.nextAbs(halfCell);
        int stepX;
        int stepY;
        if (steps != 0) {
            // This leaves dx * 256 / steps, an 8.8 step per pixel. For dx = 30 and dy = 10, steps
            // is 30, stepX is 256 and stepY is 85.
            stepX = ((dx << 8) << 8) / (steps * 256);
            stepY = ((dy << 8) << 8) / (steps * 256);
        } else {
            stepX = 0;
            stepY = 0;
        }

        // 8.8 fixed-point position along the straight line
        int fixedX = startX << 8;
        int fixedY = startY << 8;
        for (int step = 1; step <= steps; step++) {
            fixedX += stepX;
            fixedY += stepY;
            // gap counts steps until the next kink. Each kink draws a line to a randomly offset
            // point near the straight line, and that point becomes the new start.
            if (gap > 0) {
                gap--;
            } else {
                gap = RandomUtil.nextAbs(halfCell);
                int jitterX = (fixedX >> 8) + RandomUtil.nextMod(quarterCell);
                int jitterY = (fixedY >> 8) + RandomUtil.nextMod(quarterCell);
                g.setColor(color);
                g.drawLine(startX, startY, jitterX, jitterY);
                startX = jitterX;
                startY = jitterY;
            }

            // The last step finishes at the exact target centre. When from equals to, steps is 0
            // and nothing is drawn.
            if (step == steps) {
                g.drawLine(startX, startY, targetX, targetY);
            }
        }
    }
}
