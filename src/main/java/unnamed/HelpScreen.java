/*
 * Shows the instructions as a scrolling, word-wrapped text block. The block is framed by a top
 * bar, a bottom bar and decorative sprites, and the right soft key returns to the menu. load must
 * run first: it loads the images, sprites, font 3 and text set 0. Then layoutComponents derives
 * every rectangle from those sprite sizes before the text is wrapped to contentRect's width. Keys
 * and touches meet in KeyInput: the pointer handlers press and release the same codes that update
 * polls each frame. scrollPos and the two arrow flags are the state that paint reads.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Help screen showing the scrollable instructions text.
 */
public class HelpScreen implements Screen
{
    private MainCanvas canvas;

    /** True if the screen must be repainted during the next update. */
    private boolean repaintNeeded;

    /** Whether the up/down scroll arrows are shown */
    private boolean showUpArrow = false;
    /**
     * Scrolling starts at the top, so only the down arrow is shown until the user scrolls.
     */
    private boolean showDownArrow = true;

    private int pendingKey = 0;

    /**
     * Touch targets: index 0 is the bottom-right back button, and 1 and 2 are the up and down
     * scroll arrows. The index is the selectedButton value that the pointer handlers switch on.
     */
    private Rect[] buttonRects = new Rect[3];
    private Rect listRect;
    private Rect contentRect;

    /** Selected button. */
    private int selectedButton;

    /** The text box containing the help screen instructions. */
    private static TextBlock textView;

    /** The help screen's scroll position, in pixels. */
    private int scrollPos;

    private int retryCount = 0;
    private int state = 0;
    private int timer = 0;

    private int tick = 0;
    private int frameCounter = 0;
    private TextBlock hintText;
    private int slideInX = 0;
    private int slideInIconX = 0;
    private int unusedZ = 0;
    private int footerY = 0;
    private int bottomEdge = 0;
    private int screenHeight = 0;
    private int footerTop = 0;
    private int bottomY = 0;
    private int topY = 0;
    private int unusedG = 0;
    private int unusedH = 0;
    private int listBottom = 0;
    private int arrowMargin = 0;
    private boolean finished = false;
    boolean locked = false;
    /**
     * Holds contentRect.y as first laid out. layoutComponents moves contentRect.y away, and
     * paintText puts this value back before each draw.
     */
    int savedTop = 0;
    int contentTop = 0;
    /**
     * Number of updates to wait before the music may restart after a pause; see update.
     */
    int idleTimer = 10;
    int lastKey = 0;
    int lastKeyCode;

    public HelpScreen(MainCanvas canvas)
    {
        this.canvas = canvas;
        state = 0;
    }

    public void load()
    {
        Resources.loadImages(new int[] { 15, 17 });

        Resources.loadSprites(new int[] { 19, 17, 15, 16, 18, 16, 0 });

        Resources.loadFont(3);

        // layoutComponents reads sprite sizes and font 3's height, so it must follow the loads
        // above. The wrap widths below come from the contentRect it builds.
        layoutComponents();

        // Text set 0 must be loaded before the instruction strings and the hint are read from it.
        Resources.loadTexts(0);

        // Each load starts again from the top of the text.
        scrollPos = 0;

        // textView is static, so each load replaces the block for every instance. Only the
        // system-font branch sets a colour.
        if (Resources.useSystemFont)
        {
            textView = new TextBlock(Font.getDefaultFont());
            textView.setColor(0xd2c61c);
        }
        else
        {
            Resources.loadFont(3);
            textView = new TextBlock(Resources.fonts[3]);
        }

        // The wrap width below is contentRect.width from layoutComponents. The three strings are
        // joined with blank lines and wrapped as one block.
        //load intructions text
        textView.setText(Resources.texts[0].getString(1) + "\n\n" + Resources.texts[0].getString(17) + "\n\n" + Resources.texts[0].getString(18), contentRect.width);
        //set line spacing
        textView.setLineSpacing(-2);

        // hintText always uses bitmap font 3, even when the instructions use the system font; it
        // is drawn in the top bar.
        hintText = new TextBlock(Resources.fonts[3]);
        hintText.setText(Resources.texts[0].getString(22), contentRect.width);
    }

    /**
     * Releases the same image, sprite and font ids that load took.
     */
    public void unload()
    {
        Resources.unloadImages(new int[] { 15, 17 });

        Resources.unloadSprites(new int[] { 19, 17, 15, 16, 18, 16, 0 });

        Resources.unloadFont(3);
    }

    /**
     * Called when the screen must be hidden. Stops all audio.
     */
    public void hide()
    {
        MainCanvas.audio.stopAll();
    }

    /**
     * Called when the screen is going to be shown. Starts the looping music.
     */
    public void show()
    {
        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
    }

    private void layoutComponents()
    {
        int iconHeight = Resources.sprites[0].getHeight();
        int buttonWidth = Resources.sprites[15].getWidth();
        int buttonHeight = Resources.sprites[15].getHeight();
        int arrowWidth = Resources.sprites[19].getWidth();
        int arrowHeight = Resources.sprites[19].getHeight();
        int listTop = Resources.sprites[15].getHeight() + Resources.images[15].getHeight();

        // The list spans the full width and starts below the top bar. Its height leaves out sprite
        // 18's and sprite 15's heights.
        listRect = new Rect(0, listTop, MainCanvas.screenWidth,
            (MainCanvas.screenHeight - Resources.sprites[18].getHeight()) -
            Resources.sprites[15].getHeight());

        // The back button is one and a half button widths wide and sits in the bottom-right
        // corner. For a 40-pixel button it is 60 wide at x = screenWidth - 60.
        buttonRects[0] = new Rect(MainCanvas.screenWidth - buttonWidth - (buttonWidth >> 1),
                                  MainCanvas.screenHeight - buttonHeight, buttonWidth + (buttonWidth >> 1), buttonHeight);

        int padding = 16;

        // The text box is inset 16 pixels on the left and 20 on the right. It starts below the
        // divider image plus one arrow height, and is shorter than the list by twice sprite 0's
        // height.
        contentRect = new Rect(listRect.x + padding,
                               (listRect.y + Resources.images[15].getHeight()) + arrowHeight,
                               (listRect.width - (padding << 1)) - 4,
                               listRect.height - (iconHeight << 1));

        int centerX = listRect.centerX();

        // The arrow hit areas are two arrow heights tall and centred on the list. Up sits directly
        // above the text box and down starts at its bottom edge; both use contentRect before its y
        // is moved below.
        buttonRects[1] = new Rect(centerX - (arrowWidth >> 1), contentRect.y - (arrowHeight << 1), arrowWidth, arrowHeight << 1);
        buttonRects[2] = new Rect(centerX - (arrowWidth >> 1), contentRect.bottom(), arrowWidth, arrowHeight << 1);

        // The slide-in sprites start one sprite width past the right edge, so paintSideSprites
        // draws them off screen while these values stay as set here.
        slideInX = canvas.getWidth() + Resources.sprites[16].getWidth();
        slideInIconX = canvas.getWidth() + Resources.sprites[0].getWidth();

        listBottom = listRect.y + listRect.height;
        bottomY = screenHeight = canvas.getHeight();
        footerTop = bottomEdge = canvas.getHeight() - Resources.sprites[18].getHeight();
        topY = 0 - Resources.sprites[16].getHeight();
        listBottom = listRect.y + listRect.height;
        footerY = footerTop;
        // The box's real top is kept in savedTop. contentRect.y is then pushed below the box by
        // its height plus two font-3 lines, and that value is kept in contentTop. paintText
        // restores savedTop before drawing, and contentRect.height, used for maxScroll, is not
        // changed.
        savedTop = contentRect.y;
        contentRect.y =
            contentRect.y + contentRect.height + 2 * Resources.fonts[3].getHeight();
        contentTop = contentRect.y;
    }

    /**
     * Called every frame to update the screen state.
     *
     * @param elapsed    number of milliseconds that have passed since the last update
     */
    public void update(long elapsed)
    {
        // --- restart the music after a pause
        if(canvas.pauseState == 0)
        {
            // While not paused, idleTimer counts down by one per update. Only once it reaches zero
            // is a pending resume (resumeState 1) honoured: the music restarts and the ten-update
            // delay is armed again.
            if(idleTimer > 0)
                idleTimer--;            
            else if(canvas.resumeState == 1)
            {
                canvas.resumeState = 0;
                canvas.audio.play(ScreenId.MENU_MUSIC, -1);
                idleTimer = 10;
            }
        }
        // ---        
        
        if(KeyInput.isKeyPressed(-7))
        {
            // While key code -7 is down, both scroll arrows are hidden and the screen repainted.
            // The next scroll step shows them again.
            showDownArrow = false;
            showUpArrow = false;
            canvas.repaint();
        }

        // Cleared before polling, so that only scrolling during this update triggers the repaint
        // below. A flag set earlier by scrollUp or scrollDown does not carry over, since those
        // methods repaint at once.
        repaintNeeded = false;

        handleScrollKeys();

        if (repaintNeeded)
        {
            canvas.repaint();
        }
    }

    /**
     * While group 1 (up) or group 2 (down) is held, moves scrollPos half a line per update, using
     * the height of whichever font the text uses, and clamps it. With a 14-pixel font the step is
     * 7: from 3, one up step gives -4, which is clamped to 0 with the up arrow hidden.
     */
    private void handleScrollKeys()
    {
        // up key being pressed?
        if (KeyInput.isGroupHeld(1))
        {
            if (Resources.useSystemFont)
            {
                scrollPos -= Font.getDefaultFont().getHeight() >> 1;
                showUpArrow = true;
                showDownArrow = true;

            }
            else
            {
                scrollPos -= Resources.fonts[3].getHeight() >> 1;
                showUpArrow = true;
                showDownArrow = true;

            }

            if (scrollPos < 0)
            {
                // reached top
                scrollPos = 0;
                showUpArrow = false;
                showDownArrow = true;
            }

            repaintNeeded = true;
        }
        // down key being pressed?
        else if (KeyInput.isGroupHeld(2))
        {
            // maxScroll is the text height less the box height, so scrolling stops when the last
            // line reaches the box's bottom edge.
            int maxScroll = textView.getTextHeight() - contentRect.height;

            if (Resources.useSystemFont)
            {
                scrollPos += Font.getDefaultFont().getHeight() >> 1;
                showUpArrow = true;
                showDownArrow = true;

            }
            else
            {
                scrollPos += Resources.fonts[3].getHeight() >> 1;
                showUpArrow = true;
                showDownArrow = true;

            }

            if (scrollPos > maxScroll)
            {
                // reached bottom
                scrollPos = maxScroll;
                showUpArrow = true;
                showDownArrow = false;
            }

            repaintNeeded = true;
        }
    }

    /**
     * Draws back to front, so later calls cover earlier ones. The order is full-screen fill, list
     * background, text, top bar, bottom bar, then the side sprites.
     */
    public void paint(Graphics g)
    {
        // Fill the background
        g.setColor(0,20,80);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        paintBackground(g);
        paintContent(g);
        paintTopBar(g);
        paintBottomBar(g);
        paintSideSprites(g);
    }

    private void paintBottomBar(Graphics g)
    {
        Sprite sprite = Resources.sprites[18];
        Image image = Resources.images[15];
        // Anchor 20 is Graphics.TOP | Graphics.LEFT. The divider image is drawn just above the
        // list and again flush with the list's bottom edge, with sprite 18 centred at the screen's
        // bottom.
        g.drawImage(image, 0, listRect.y - image.getHeight(), 20);
        sprite.setFrame(0);
        sprite.setPosition((canvas.getWidth() / 2) - (sprite.getWidth() / 2), canvas.getHeight() - Resources.sprites[18].getHeight());
        sprite.paint(g);
        g.drawImage(image, 0, listRect.y + listRect.height - image.getHeight(), 20);
    }

    private void paintBackground(Graphics g)
    {
        g.setColor(10, 60, 120);
        g.fillRect(listRect.x, listRect.y, listRect.width, listRect.height);
    }

    private void paintTopBar(Graphics g)
    {
        Sprite sprite = Resources.sprites[15];
        Sprite barSprite = Resources.sprites[16];
        Image image = Resources.images[17];
        Sprite iconSprite = Resources.sprites[17];
        Image dividerImage = Resources.images[15];
        Rect rect = new Rect();

        // The bar row is centred vertically on sprite 15's height. The hint box starts right of
        // sprite 15, which is drawn half a bar tile in from x = 5.
        int barY = (sprite.getHeight() / 2) - (barSprite.getHeight() / 2);
        int hintX = 5 + (barSprite.getWidth() / 2) + sprite.getWidth();
        Rect hintRect = new Rect(hintX, barY, MainCanvas.screenWidth, barSprite.getHeight());
        g.drawImage(image, 0, 0, 20);
        g.drawImage(image, 0, barY + barSprite.getHeight(), 20);
        barSprite.setFrame(0);
        barSprite.setPosition(5, barY);
        barSprite.paint(g);
        barSprite.setFrame(1);

        // Frame 0 is the left cap at x = 5, frame 1 is tiled, and frame 2 is the right cap. On a
        // 240-pixel screen with 16-pixel tiles, the middles go at 16, 32 ... 208 and the cap at
        // 219.
        for(int x = barSprite.getWidth(); x < ((MainCanvas.screenWidth - 5) - barSprite.getWidth()); x += barSprite.getWidth())
        {
            barSprite.setPosition(x, barY);
            barSprite.paint(g);
        }

        // Anchor 6 is VCENTER | LEFT, so TextBlock starts the hint at hintRect's vertical centre.
        // The hint is drawn before the right cap, sprite 15 and the icon, which paint over it.
        hintText.drawText(g, hintRect, 0, 6);
        barSprite.setFrame(2);
        barSprite.setPosition((MainCanvas.screenWidth - barSprite.getWidth()) - 5, barY);
        barSprite.paint(g);
        sprite.setFrame(1);
        sprite.setPosition(5 + (barSprite.getWidth() / 2), 0);
        sprite.paint(g);
        iconSprite.setFrame(1);
        iconSprite.setPosition((5 + (barSprite.getWidth() / 2) + (sprite.getWidth() / 2)) - (iconSprite.getWidth() / 2), barY);
        iconSprite.paint(g);
        g.drawImage(dividerImage, 0, (listRect.y + listRect.height) - dividerImage.getHeight(), 20);
    }

    private void paintContent(Graphics g)
    {
        paintText(g);
    }

    private void paintText(Graphics g)
    {
        // The arrows appear only when the text is at least as tall as the box, so short text never
        // shows them, whatever the flags say.
        if (textView.getTextHeight() >= contentRect.height)
        {
            Sprite sprite = Resources.sprites[19];

            if (showUpArrow)
            {
                sprite.setFrame(0);
                // TRANS_MIRROR_ROT180 flips the single arrow frame vertically, so the same frame
                // serves as the up arrow, placed at the bottom of its hit area.
                sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                sprite.setPosition(buttonRects[1].x,
                                   buttonRects[1].bottom() - sprite.getHeight() - arrowMargin);
                sprite.paint(g);
            }

            if (showDownArrow)
            {
                sprite.setFrame(0);
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.setPosition(buttonRects[2].x, buttonRects[2].y + arrowMargin);
                sprite.paint(g);
            }
        }

        // Restoring savedTop puts the text at the box's real top. Anchor 20 is TOP | LEFT, and
        // scrollPos shifts every line up by that many pixels inside the clip.
        contentRect.y = savedTop;
        textView.drawText(g, contentRect, scrollPos, 20);
    }

    private void paintSideSprites(Graphics g)
    {
        Sprite sprite = Resources.sprites[16];
        Sprite markerSprite = Resources.sprites[0];

        // Frame 1 sits half off the right edge, with frame 0 beside it and marker frame 9 at the
        // right edge, centred on that row. The second pair uses the slide-in positions from
        // layoutComponents.
        sprite.setFrame(1);
        sprite.setPosition((canvas.getWidth() - (sprite.getWidth() / 2)), canvas.getHeight() - sprite.getHeight());
        sprite.paint(g);
        sprite.setFrame(0);
        sprite.setPosition(((canvas.getWidth() - sprite.getWidth()) - (sprite.getWidth() / 2)), canvas.getHeight() - sprite.getHeight());
        sprite.paint(g);
        markerSprite.setFrame(9);
        markerSprite.setPosition((canvas.getWidth() - Resources.sprites[0].getWidth()), (canvas.getHeight() - sprite.getHeight() + (sprite.getHeight() / 2)) - (markerSprite.getHeight() / 2));
        markerSprite.paint(g);
        sprite.setFrame(0);
        sprite.setPosition(slideInX, canvas.getHeight() - sprite.getHeight());
        sprite.paint(g);
        markerSprite.setFrame(9);
        markerSprite.setPosition(slideInIconX, (canvas.getHeight() - sprite.getHeight() + (sprite.getHeight() / 2)) - (markerSprite.getHeight() / 2));
        markerSprite.paint(g);
    }

    public void onKeyPressed(int keypress)
    {
        // Every key is recorded in lastKeyCode. Keys 1, 3, 7 and 9 never leave the screen, even if
        // KeyInput.isRightSoftKey accepts them; any other key it accepts opens MenuScene with
        // argument 1.
        lastKeyCode = keypress;
        // Right soft key returns to the menu
        if(keypress != Canvas.KEY_NUM1 && keypress != Canvas.KEY_NUM3 && keypress != Canvas.KEY_NUM9 && keypress != Canvas.KEY_NUM7
                && KeyInput.isRightSoftKey(keypress))
        {
            canvas.switchScreen(new MenuScene(canvas, 1));
            canvas.repaint();
        }
    }

    public void pointerPressed(int x, int y)
    {
        // Each rect that holds the point presses its key, and if rects overlap the last match
        // becomes selectedButton. The key stays down until pointerDragged leaves the rect or
        // pointerReleased handles it.
        for(int i = 0; i < buttonRects.length; i++)
        {
            if(buttonRects[i].contains(x, y))
            {
                selectedButton = i;

                switch(selectedButton) 
                {
                case 0:
                    KeyInput.press(-7);       //soft2
                    break;

                case 1:
                    KeyInput.press(Canvas.KEY_NUM2);       //up key
                    break;

                case 2:
                    KeyInput.press(Canvas.KEY_NUM8);       //down key
                    break;

                default:
                    canvas.keyPressed(Canvas.KEY_NUM5);
                    break;
                }               
            }
        }
    }

    public void pointerDragged(int x, int y)
    {
        //if finger moved outside the button boundaries, release the button
        if(!buttonRects[selectedButton].contains(x, y))
        {
            // Before any press selectedButton is 0, so a drag outside the back button releases key
            // -7.
            switch(selectedButton) 
            {
            case 0:
                KeyInput.release(-7);       //soft2
                break;          

            case 1:
                KeyInput.release(Canvas.KEY_NUM2);       //up key
                break;

            case 2:
                KeyInput.release(Canvas.KEY_NUM8);       //down key
                break;

            default:
                KeyInput.release(Canvas.KEY_NUM5);
                break;
            }
        }

        // Dragging within the list's horizontal span scrolls half a line per drag event. Below the
        // screen's middle (and above the last sprite-0 height) it scrolls down; above the middle
        // (and below the first sprite-0 height) it scrolls up. A y exactly at the middle does
        // nothing.
        if((y > (MainCanvas.screenHeight / 2)) && (y < (MainCanvas.screenHeight - Resources.sprites[0].getHeight())))
        { 
            if ((x >= listRect.x) && (x <= (listRect.x+listRect.width)))
            {
                //lower half of the list - scroll down
                scrollDown();
            }
        } 
        else if((y < (MainCanvas.screenHeight/2))&&(y>(0+Resources.sprites[0].getHeight())))
        { 
            if ((x >= listRect.x) && (x <= (listRect.x+listRect.width)))
            {
                //upper half of the list - scroll up
                scrollUp();
            }
        }
    }

    /**
     * Same stepping and clamping as the up branch of handleScrollKeys, but it repaints at once
     * instead of waiting for update.
     */
    public void scrollUp()
    {
        if (Resources.useSystemFont)
        {
            scrollPos -= Font.getDefaultFont().getHeight() >> 1;
            showUpArrow = true;
            showDownArrow = true;

        }
        else
        {
            scrollPos -= Resources.fonts[3].getHeight() >> 1;
            showUpArrow = true;
            showDownArrow = true;

        }

        if (scrollPos < 0)
        {
            // reached top
            scrollPos = 0;
            showUpArrow = false;
            showDownArrow = true;
        }

        repaintNeeded = true;
        canvas.repaint();
    }

    /**
     * Mirrors scrollUp: moves half a line down, clamps at maxScroll, then repaints at once.
     */
    public void scrollDown()
    {
        int maxScroll = textView.getTextHeight() - contentRect.height;

        if (Resources.useSystemFont)
        {
            scrollPos += Font.getDefaultFont().getHeight() >> 1;
            showUpArrow = true;
            showDownArrow = true;
        }
        else
        {
            scrollPos += Resources.fonts[3].getHeight() >> 1;
            showUpArrow = true;
            showDownArrow = true;
        }

        if (scrollPos > maxScroll)
        {
            // reached bottom
            scrollPos = maxScroll;
            showUpArrow = true;
            showDownArrow = false;
        }

        repaintNeeded = true;
        canvas.repaint();
    }

    /**
     * The action fires on release, and only if the key is still down, so dragging off a button
     * cancels it. onKeyPressed runs before the key is released.
     */
    public void pointerReleased(int x, int y)
    {
        // For the scroll keys, onKeyPressed records lastKeyCode and applies its soft-key test; the
        // call itself changes no scroll position.
        switch(selectedButton) 
        {		
        // For button 1
        case 0:
            if(KeyInput.isKeyPressed(-7))
            {
                onKeyPressed(-7);
                KeyInput.release(-7);
            }
            break;

            // For button 2
        case 1:
            if(KeyInput.isKeyPressed(Canvas.KEY_NUM2))
            {
                onKeyPressed(Canvas.KEY_NUM2);
                KeyInput.release(Canvas.KEY_NUM2);
            }
            break;

            // For button 3
        case 2:
            if(KeyInput.isKeyPressed(Canvas.KEY_NUM8))
            {
                onKeyPressed(Canvas.KEY_NUM8);
                KeyInput.release(Canvas.KEY_NUM8);
            }
            break;

        default:
            // Releases whichever of keys 2, 8 and 5 is still down.
            if(KeyInput.isKeyPressed(Canvas.KEY_NUM2))
            {
                onKeyPressed(Canvas.KEY_NUM2);
                KeyInput.release(Canvas.KEY_NUM2);
            }

            if(KeyInput.isKeyPressed(Canvas.KEY_NUM8))
            {
                onKeyPressed(Canvas.KEY_NUM8);
                KeyInput.release(Canvas.KEY_NUM8);
            }
            if(KeyInput.isKeyPressed(Canvas.KEY_NUM5))
            {
                onKeyPressed(Canvas.KEY_NUM5);
                KeyInput.release(Canvas.KEY_NUM5);
            }
            break;
        }
    }
}
