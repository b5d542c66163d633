/*
 * Shows six language flags in a two-column, three-row grid and lets the player pick one with keys
 * or touch. load fetches sprite 20 and computes the item rectangles that paint and the pointer
 * handlers index, so it must run before either of them. selectedIndex is the shared cursor: key
 * groups move it one cell at a time, a touch sets it directly, and confirming passes
 * languageCodes[selectedIndex] to Resources.setLanguage. A touch is turned into a held key 53,
 * which pointerReleased replays through onKeyPressed, so touch and keypad reach the same selection
 * branches.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class LanguageScreen implements Screen {
    //---------------------------------------------------------------------
    // Static data
    //---------------------------------------------------------------------

    private static String[] languageCodes = new String[]{ "en", "de", "fr", "es", "pt", "sk" };

    private MainCanvas canvas;

    //The bounding rects of the language icons.
    private Rect[] itemAreas = new Rect[6];

    //The currently selected language.
    private int selectedIndex;

    //---------------------------------------------------------------------
    // Instance functions
    //---------------------------------------------------------------------

    public LanguageScreen(MainCanvas canvas)
    {
        this.canvas = canvas;
    }

    public void load()
    {
        Resources.loadSprite(20);
        // itemAreas stays filled with nulls until this call, and paint and all three pointer
        // handlers index into it.
        layoutItems();

        // Start with the cursor on the first language
        selectedIndex = 0;
        // Reset on every load, so coming back to this screen puts the cursor on the first item
        // rather than on the last choice.
        updateCursor();
    }

    public void unload()
    {
        Resources.unloadSprite(20);
    }

    public void hide()
    {
    }

    public void show()
    {
    }

    /**
     * Lays out the language icons evenly spaced in two columns and three rows.
     */
    private void layoutItems()
    {
        int iconWidth = Resources.sprites[20].getWidth();
        int iconHeight = Resources.sprites[20].getHeight();

        // Splits the spare width into three equal gaps: left margin, gap between columns and right
        // margin. With screenWidth 240 and iconWidth 60 this gives (240 - 120) / 3 = 40, so the
        // columns start at x 40 and x 140.
        int xPadding = (MainCanvas.screenWidth - (iconWidth * 2)) / 3;
        // Splits the spare height into four gaps around three rows, and integer division drops the
        // remainder. With height 320 and iconHeight 50 this gives 170 / 4 = 42, so the rows start
        // at y 42, 134 and 226.
        int yPadding = (MainCanvas.screenHeight - (iconHeight * 3)) / 4;

        // Index i goes to column i % 2 and row i / 2, so 0 and 1 form the top row and 4 and 5 the
        // bottom row. This is the same order as languageCodes, so one index picks both the flag's
        // position and its code.
        for (int i = 0; i < 6; i++)
            itemAreas[i] = new Rect(xPadding + (i % 2) * (iconWidth + xPadding), yPadding + (i / 2) * (iconHeight + yPadding), iconWidth, iconHeight);
    }
    private void updateCursor()
    {
        if(MainCanvas.loaded)
            return;
    }
    public void update(long deltaTime)
    {

    }

    /**
     * Moves the cursor within the grid without wrapping, and selects or confirms a language.
     * KEY_NUM1, KEY_NUM3, KEY_NUM7 and KEY_NUM9 skip every branch and only cause a repaint.
     */
    public void onKeyPressed(int keyCode)
    {
        // Handle language selection grid
        if (keyCode != Canvas.KEY_NUM1 && keyCode != Canvas.KEY_NUM3 && keyCode != Canvas.KEY_NUM9 && keyCode != Canvas.KEY_NUM7) {
            if (KeyInput.matchesGroup(3, keyCode)) {
                // Left works only from the right column, where the index is odd: 3 becomes 2,
                // while 2 stays 2.
                if (selectedIndex % 2 == 1) {
                    selectedIndex--;
                    updateCursor();
                }
            } else if (KeyInput.matchesGroup(4, keyCode)) {
                // Right works only from the left column, where the index is even: 2 becomes 3,
                // while 3 stays 3.
                if (selectedIndex % 2 == 0) {
                    selectedIndex++;
                    updateCursor();
                }
            } else if (KeyInput.matchesGroup(1, keyCode)) {
                // Up works only below the top row, since selectedIndex / 2 is the row: 4 becomes
                // 2, while 0 and 1 stay put.
                if (selectedIndex / 2 > 0) {
                    selectedIndex -= 2;
                    updateCursor();
                }
            } else if (KeyInput.matchesGroup(2, keyCode)) {
                // Down is blocked on the bottom row, items 4 and 5. The row check below never
                // fails for indexes 0 to 3, so 3 becomes 5.
                if (selectedIndex!=5) {
                    if (selectedIndex!=4) {
                        if (selectedIndex / 2 < 3) {
                            selectedIndex += 2;
                            updateCursor();
                        }
                    }
                }

            } else if (KeyInput.matchesGroup(5, keyCode)) {
                // Only group 5 leaves the screen. The soft keys set the language and stay here.
                Resources.setLanguage(languageCodes[selectedIndex]);
                // The language is set before the switch, so the new screen is constructed after
                // the choice has been applied.
                this.canvas.switchScreen(new GameScreen(this.canvas));
            } else if (KeyInput.isLeftSoftKey(keyCode)) {
                // The group checks come first, so a key that matches a group and is also a soft
                // key takes the group branch and not this one.
                Resources.setLanguage(languageCodes[selectedIndex]);
            } else if (KeyInput.isRightSoftKey(keyCode)) {
                Resources.setLanguage(languageCodes[selectedIndex]);
            }

        }
        this.canvas.repaint();
        this.canvas.repaint();
    }

    public void paint(Graphics graphics)
    {
        Sprite languageFlags = Resources.sprites[20];
        // At any width other than 480 the screen is cleared and each language is drawn with one of
        // two frames: frame 2i when selected and 2i + 1 when not. With selectedIndex 3, item 3
        // uses frame 6 and the other five use their odd frames.
        if (this.canvas.getWidth() != 480){
            graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            graphics.setColor(0, 20, 80);
            graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

            languageFlags.setFrame((selectedIndex == 0) ? 0 : 1);
            languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
            languageFlags.paint(graphics);

            languageFlags.setFrame((selectedIndex == 1) ? 2 : 3);
            languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
            languageFlags.paint(graphics);

            languageFlags.setFrame((selectedIndex == 2) ? 4 : 5);
            languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
            languageFlags.paint(graphics);

            languageFlags.setFrame((selectedIndex == 3) ? 6 : 7);
            languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
            languageFlags.paint(graphics);

            languageFlags.setFrame((selectedIndex == 4) ? 8 : 9);
            languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
            languageFlags.paint(graphics);

            languageFlags.setFrame((selectedIndex == 5) ? 10 : 11);
            languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
            languageFlags.paint(graphics);

            // When MainCanvas.loaded is set, all six flags are drawn again over the first pass
            // with their even frames, so every flag shows the selected frame.
            if (MainCanvas.loaded) {
                languageFlags.setFrame(0);
                languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(2);
                languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(4);
                languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(6);
                languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(8);
                languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(10);
                languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
                languageFlags.paint(graphics);
            }
        }
        else if (this.canvas.getWidth() >= 480){
            // This branch is reached only at a width of exactly 480, because every other width
            // takes the first branch. No background is filled here. At heights 320, 360 and 640
            // every flag gets its even frame whatever selectedIndex holds.
            if (MainCanvas.screenHeight == 320 ) {
                languageFlags.setFrame(0);
                languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(2);
                languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(4);
                languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(6);
                languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(8);
                languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(10);
                languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
                languageFlags.paint(graphics);
            }
            else if(MainCanvas.screenHeight == 360){
                languageFlags.setFrame(0);
                languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(2);
                languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(4);
                languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(6);
                languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(8);
                languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(10);
                languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
                languageFlags.paint(graphics);
            }
            else if(MainCanvas.screenHeight == 640){
                languageFlags.setFrame(0);
                languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(2);
                languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(4);
                languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(6);
                languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(8);
                languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(10);
                languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
                languageFlags.paint(graphics);
            }
            else {
                // At any other height with width 480, frames 0 to 5 go to items 0 to 5 in order,
                // and selectedIndex does not change which frame is drawn.
                languageFlags.setFrame(0);
                languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(1);
                languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(2);
                languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(3);
                languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(4);
                languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
                languageFlags.paint(graphics);
                languageFlags.setFrame(5);
                languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
                languageFlags.paint(graphics);
                if (MainCanvas.loaded) {
                    languageFlags.setFrame(0);
                    languageFlags.setPosition(itemAreas[0].x, itemAreas[0].y);
                    languageFlags.paint(graphics);
                    languageFlags.setFrame(1);
                    languageFlags.setPosition(itemAreas[1].x, itemAreas[1].y);
                    languageFlags.paint(graphics);
                    languageFlags.setFrame(2);
                    languageFlags.setPosition(itemAreas[2].x, itemAreas[2].y);
                    languageFlags.paint(graphics);
                    languageFlags.setFrame(3);
                    languageFlags.setPosition(itemAreas[3].x, itemAreas[3].y);
                    languageFlags.paint(graphics);
                    languageFlags.setFrame(4);
                    languageFlags.setPosition(itemAreas[4].x, itemAreas[4].y);
                    languageFlags.paint(graphics);
                    languageFlags.setFrame(5);
                    languageFlags.setPosition(itemAreas[5].x, itemAreas[5].y);
                    languageFlags.paint(graphics);
                }
            }
        }
    }

    public void pointerPressed(int x, int y)
    {
        // The loop does not stop at the first hit. With non-negative padding the rectangles cannot
        // overlap, so at most one matches. A touch outside every item leaves selectedIndex
        // unchanged and presses no key.
        for (int i = 0; i < itemAreas.length; i++) {
            if (itemAreas[i].contains(x, y)) {
                selectedIndex = i;
                switch (selectedIndex) {
                default:
                    // 53 is Canvas.KEY_NUM5. It is held here and checked later by pointerReleased,
                    // which turns it into a selection.
                    KeyInput.press(53);
                    break;
                }
            }
        }
    }

    public void pointerDragged(int x, int y)
    {
        // Sliding off the touched item releases 53 and cancels the pending selection. Moving back
        // onto the item does not press it again, so the release will then do nothing.
        if (!itemAreas[selectedIndex].contains(x, y)) {
            switch (selectedIndex) {
            default:
                KeyInput.release(53);
                break;
            }
        }
    }

    public void pointerReleased(int x, int y)
    {
        switch (selectedIndex) {
        default:
            // Acts only if 53 is still held, meaning the pointer never left the item. The press is
            // replayed through onKeyPressed so that touch follows the keypad branches, and 53 is
            // released afterwards so the next touch starts with the key up.
            if (KeyInput.isKeyPressed(53)) {
                onKeyPressed(53);
                KeyInput.release(53);
            }
            break;
        }
    }
}
