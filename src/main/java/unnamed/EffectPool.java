/*
 * Runs a pool of 320 particles kept in parallel arrays indexed by slot, where an xPos of -9999999
 * marks a free slot. New int arrays start at zero, so clear must run before any spawn; otherwise
 * no slot counts as free and both spawn methods return -1. Spawns store positions in 24.8 fixed
 * point along with scaled velocities. update advances each live slot once per call and frees it
 * when its lifetime runs out, and paint draws only the slots of the given layer, as a sprite frame
 * or a coloured square.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class EffectPool {
    private static int[] xPos = new int[320];
    private static int[] yPos = new int[320];
    private static int[] xVel = new int[320];
    private static int[] yVel = new int[320];
    private static int[] xAccel = new int[320];
    private static int[] yAccel = new int[320];
    private static int[] color = new int[320];
    private static int[] size = new int[320];
    private static int[] lifetime = new int[320];
    private static Sprite[] sprite = new Sprite[320];
    private static int[] frame = new int[320];
    private static int[] layer = new int[320];

    /**
     * Resetting xPos alone frees every slot, because each other array is overwritten on the next
     * spawn; the sprite references are dropped so their images can be collected.
     */
    public static void clear() {
        IntArrayUtil.fillEmpty(xPos);
        ArrayUtil.clearArray(sprite);
        System.gc();
    }

    public static int spawnRect(int x, int y, int vx, int vy, int ax, int ay, int sz, int col, int life, int layerNum) {
        // Scans from the top index down, so the first spawn after clear takes slot 319; returns -1
        // when all 320 slots are live.
        for (int i = xPos.length - 1; i >= 0; i--) {
            if (xPos[i] == -9999999) {
                // A null sprite makes paint draw a filled square instead.
                sprite[i] = null;
                frame[i] = 0;
                // Stored as pixels times 256, so x = 10 becomes 2560.
                xPos[i] = x << 8;
                yPos[i] = y << 8;
                // velocities scale with the screen width relative to 240 px
                xVel[i] = MainCanvas.screenWidth * (vx << 5) / 240;
                yVel[i] = MainCanvas.screenWidth * (vy << 5) / 240;
                xAccel[i] = MainCanvas.screenWidth * (ax << 5) / 240;
                yAccel[i] = MainCanvas.screenWidth * (ay << 5) / 240;
                size[i] = sz;
                color[i] = col;
                lifetime[i] = life;
                layer[i] = layerNum;
                return i;
            }
        }
        return -1;
    }

    public static int spawnSprite(int x, int y, int vx, int vy, int ax, int ay, Sprite spr, int frameNum, int life, int layerNum) {
        for (int i = xPos.length - 1; i >= 0; i--) {
            if (xPos[i] == -9999999) {
                sprite[i] = spr;
                frame[i] = frameNum;
                xPos[i] = x << 8;
                yPos[i] = y << 8;
                xVel[i] = MainCanvas.screenWidth * (vx << 5) / 240;
                yVel[i] = MainCanvas.screenWidth * (vy << 5) / 240;
                xAccel[i] = MainCanvas.screenWidth * (ax << 5) / 240;
                yAccel[i] = MainCanvas.screenWidth * (ay << 5) / 240;
                // Size and colour are zeroed; paint ignores them while the slot has a sprite.
                size[i] = 0;
                color[i] = 0;
                lifetime[i] = life;
                layer[i] = layerNum;
                return i;
            }
        }
        return -1;
    }

    public static void update() {
        for (int i = xPos.length - 1; i >= 0; i--) {
            if (xPos[i] != -9999999) {
                // A slot spawned with life N moves N times and is freed on the next update; with
                // life 0 it is freed on the first update without moving.
                if (lifetime[i] > 0) {
                    lifetime[i]--;
                    // Position takes the old velocity before acceleration is added, so the first
                    // step moves by exactly the spawn velocity.
                    xPos[i] += xVel[i];
                    yPos[i] += yVel[i];
                    xVel[i] += xAccel[i];
                    yVel[i] += yAccel[i];
                } else {
                    xPos[i] = -9999999;
                }
            }
        }
    }

    public static void paint(Graphics g, int layerNum) {
        for (int i = xPos.length - 1; i >= 0; i--) {
            if (xPos[i] != -9999999 && layer[i] == layerNum) {
                // The arithmetic shift drops the fraction, rounding toward negative infinity for
                // negative positions.
                int posX = xPos[i] >> 8;
                int posY = yPos[i] >> 8;
                if (sprite[i] != null) {
                    // Offsetting by half the sprite size centres the frame on the particle's
                    // position.
                    sprite[i].setPosition(posX - sprite[i].getWidth() / 2, posY - sprite[i].getHeight() / 2);
                    sprite[i].setFrame(frame[i]);
                    sprite[i].paint(g);
                } else {
                    // An odd size such as 5 gives halfSize 2, so the square spans pos - 2 to pos +
                    // 2.
                    int halfSize = size[i] / 2;
                    g.setColor(color[i]);
                    g.fillRect(posX - halfSize, posY - halfSize, size[i], size[i]);
                }
            }
        }
    }
}
