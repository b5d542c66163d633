/*
 * Shows one message, string 2 of text table 0, between a header bar and a bottom bar with two soft
 * buttons. load brings in images, sprites, texts and font 3 through Resources and then lays out
 * the rectangles that paint and the pointer handlers read, so load must run first. Pointer input
 * becomes soft-key codes in KeyInput: a press marks a key, and a release forwards it to
 * onKeyPressed. That method calls GameMidlet.exit on the left soft key or switches to a new
 * MenuScene on the right one. show and hide start and stop the looping menu music.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.GameMidlet;

/**
 * Screen showing a single message with exit and menu soft buttons.
 */
public class GameMenuScreen implements Screen
{
    private MainCanvas  owner;
    private int         unused = 0;

    //menu buttons
    private Rect[]      buttons = new Rect[2];
    /**
     * Band between the header and the bottom bar; set by layoutButtons and used for the panel fill
     * and the plank images at its edges.
     */
    private Rect        playArea;

    /**
     * Index into buttons of the last button hit by pointerPressed; it starts at 0, so a release
     * before any press is handled as button 0.
     */
    private int         selectedButton;
    private int         screenId;

    private int groundState = 0;
    private int newLocationY = 0;
    private int newLocationX = 0;
    private int rowHeight = 0;
    private int cliprect = 0;

    private int rightDestination = 0;
    private int iconRightDestination = 0;
    private int last = 0;
    private int startsrollingat = 0;
    private int ydestination = 0;
    private int iBottomDestination = 0;
    private int groundY = 0;
    private int screenHeight = 0;
    private int hiddenBarY = 0;
    private int amount = 0;
    boolean initialized = false;
    private int yaccel = 0;
    private int buttonsTop = 0;
    private int screenWidth = 0;
    private int barLeftX = 0;
    private int iconStartRightX = 0;
    private int iconStartLeftX = 0;
    private int iconEndLeftX = 0;
    private int iconInsideRightX = 0;
    private int iconInsideLeftX = 0;
    private int iconEndRightX = 0;
    private TextBlock textLabel;
    int resumeDelay = 10;

    public GameMenuScreen(MainCanvas owner, int screenId)
    {
        this.owner = owner;
        this.screenId = screenId;

    }

    public void load()
    {
        // These index lists match those in unload, so every image and sprite taken here is
        // released there.
        Resources.loadImages(new int[]{
                15, 17
        });
        Resources.loadSprites(new int[]{
                19, 17, 15, 16, 18, 16, 0, 16
        });

        // Layout reads sprite and image sizes, so it must come after the loads above.
        layoutButtons();


        Resources.loadTexts(0);

        Resources.loadFont(3);

        // load font
        if (!Resources.useSystemFont)
        {

            Resources.loadFont(3);
        }
        // Built with fonts[3], so font 3 must already be loaded; string 2 of text table 0 is
        // wrapped to the canvas width.
        textLabel = new TextBlock(Resources.fonts[3]);
        textLabel.setText(Resources.texts[0].getString(2), ((Canvas)owner).getWidth());

    }

    public void unload()
    {
        Resources.unloadImages(new int[]{
                15, 17
        });

        Resources.unloadSprites(new int[]{
                19, 17, 15, 16, 18, 16, 0, 16
        });

        Resources.unloadFont(3);
    }

    public void hide()
    {
        MainCanvas.audio.stopAll();
    }

    public void show()
    {
        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
    }

    /**
     * Each soft button is one and a half bar widths wide, matching the half-offscreen bar that
     * paintBottomBar draws. On a 176x208 canvas with a 20x16 bar sprite, button 0 covers x 0 to 30
     * and y 192 to 208, and button 1 starts at x 146.
     */
    private void layoutButtons()
    {

        int iconWidth = Resources.sprites[0].getWidth();

        int barWidth = Resources.sprites[16].getWidth();
        int barHeight = Resources.sprites[16].getHeight();



        // The play area starts below image 15 and sprite 15 stacked; its height is the screen
        // height minus the heights of sprites 18 and 15.
        int playAreaTop = Resources.images[15].getHeight() + Resources.sprites[15].getHeight();
        playArea = new Rect(0,
                playAreaTop,
                MainCanvas.screenWidth,
                MainCanvas.screenHeight - Resources.sprites[18].getHeight() - Resources.sprites[15].getHeight());

        buttons[0] = new Rect(
                0,
                MainCanvas.screenHeight - barHeight,
                barWidth+(barWidth>>1),
                barHeight);

        buttons[1] = new Rect(MainCanvas.screenWidth - barWidth - (barWidth>>1),
                MainCanvas.screenHeight- barHeight,
                barWidth+(barWidth>>1),
                barHeight);


        rightDestination = owner.getWidth()+ Resources.sprites[16].getWidth();
        iconRightDestination = owner.getWidth()+ Resources.sprites[0].getWidth();
        buttonsTop = playArea.y + playArea.height;
        screenHeight =  iBottomDestination = owner.getHeight();

        groundY = ydestination = owner.getHeight() - Resources.sprites[18].getHeight();

        hiddenBarY = 0 - Resources.sprites[16].getHeight();

        buttonsTop = playArea.y + playArea.height;


        screenWidth = ((Canvas)owner).getWidth();
        barLeftX = 0 - barWidth;
        iconStartRightX = owner.getWidth()  +iconWidth;

        iconStartLeftX = 0  - iconWidth;
        iconEndRightX = owner.getWidth() + iconWidth;
        iconInsideRightX = owner.getWidth()- iconWidth;
        iconInsideLeftX = 0 + iconWidth;
        iconEndLeftX = 0 - iconWidth;


    }

    /**
     * While not paused, resumeDelay counts ten updates down before a pending resume restarts the menu
     * music. It is re-armed to 10 only after a resume is handled.
     */
    public void update(long delta)
    {   

        if (MainCanvas.pauseState == 0)
        {
            if (resumeDelay > 0)
            {
                resumeDelay--;
            }
            else if (MainCanvas.resumeState == 1)
            {
                MainCanvas.resumeState = 0;
                MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);

                resumeDelay = 10;
            }
        }



        if ( KeyInput.isKeyPressed( -6 ) )
        {
        }

    }

    /**
     * Layers go back to front: background, play-area panel and message, header bar, planks and
     * footer sprite, then the soft buttons last so nothing covers them.
     */
    public void paint( Graphics g )
    {
        // paint background
        g.setColor( 0, 20, 80 );
       
        g.fillRect( 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight );

        paintTitle (g);
        paintTopBar(g);
        paintFooter(g);

        paintBottomBar(g);

    }

    /**
     * Image 15 goes just above the play area and again just inside its bottom edge; sprite 18 sits
     * centered at the bottom of the canvas.
     */
    private void paintFooter(Graphics g)
    {

        Image im = Resources.images[15];
        g.drawImage(im, 0, playArea.y  - im.getHeight(), g.TOP|g.LEFT);

        Sprite sprite = Resources.sprites[18];

        sprite.setFrame(0);

        sprite.setPosition(((Canvas)owner).getWidth() / 2 - ((Layer)sprite).getWidth() / 2, ((Canvas)owner).getHeight() - ((Layer)Resources.sprites[18]).getHeight());

        sprite.paint(g);
     

        g.drawImage(im, 0,
                playArea.y + playArea.height - im.getHeight(),
                g.TOP | g.LEFT);

    }

    private void paintTitle(Graphics g)
    {

        g.setColor(10, 60, 120);

        g.setColor( 10, 60, 120 );
        g.fillRect( playArea.x, playArea.y, playArea.width, playArea.height );

        //paint text



        if (Resources.useSystemFont)
        {
            g.setFont(Font.getDefaultFont());
            g.setColor(0xd2c61c);
            // With the system font, the top is lifted by half the font height so the line is
            // centered on the screen midpoint; a 208-high screen and 16-high font give y 96.
            g.drawString(Resources.texts[0].getString(2),
                    (MainCanvas.screenWidth >> 1),
                    (MainCanvas.screenHeight >> 1) - (Font.getDefaultFont(). getHeight() >> 1),
                    g.HCENTER | g.TOP);
            g.setColor(0);
        }
        else
        {
            Resources.fonts[3].drawChars(g,
                    Resources.texts[0].getString(2).toCharArray(),
                    (MainCanvas.screenWidth >> 1),
                    (MainCanvas.screenHeight >> 1),
                    3);
        }
    }

    /**
     * Draws the header: image 17 as backdrop, a bar of sprite 16 tiles with the message, the badge
     * from sprite 15 and the icon from sprite 17 over it, then image 15 at the play area's lower
     * edge.
     */
    private void   paintTopBar(Graphics g )
    {

       
        Sprite badge = Resources.sprites[15];
        Sprite barMiddle = Resources.sprites[16];
        Image layer = Resources.images[17];
        Sprite headerIcon = Resources.sprites[17];
        Image flipLinesAnimationImage = Resources.images[15];
        Rect rect = new Rect();
        int y = badge.getHeight();
        // Centers the bar vertically on the badge: a 30-high badge and a 16-high bar give y 7.
        y = (y / 2) - (barMiddle.getHeight() / 2);
        // Text starts past the badge at half a bar width plus the badge width plus 5, e.g. 8 + 30
        // + 5 = 43 for a 16-wide bar and a 30-wide badge.
        int left = ((barMiddle.getWidth()/2)) + badge.getWidth() + 5;
        rect = new Rect(left,
                y,
                MainCanvas.screenWidth ,
                barMiddle.getHeight());
        g.drawImage(layer, 0, 0, g.TOP | g.LEFT);
        g.drawImage(layer, 0, y + barMiddle.getHeight(), g.TOP | g.LEFT);
        barMiddle.setFrame(0);
        barMiddle.setPosition(5, y);
        barMiddle.paint(g);
        barMiddle.setFrame(1);

        // Middle tiles start one bar width in, over the left cap at 5, and stop before the right
        // cap. On a 176-wide screen with 16-wide tiles they run from 16 to 144, and the right cap
        // at 155 covers the end of the last tile.
        for (int i = barMiddle.getWidth();
             i < MainCanvas.screenWidth - 5 - barMiddle.getWidth();
             i += barMiddle.getWidth())
        {
            barMiddle.setPosition(i, y);
            barMiddle.paint(g);
            
        }
        // Text is drawn after the middle tiles but before the right cap and badge, which paint
        // over it where they overlap.
        textLabel.drawText(g, rect, 0, g.LEFT | g.VCENTER);
        barMiddle.setFrame(2);
        barMiddle.setPosition(MainCanvas.screenWidth - barMiddle.getWidth() - 5, y);
        barMiddle.paint(g);
        badge.setFrame(1);
        badge.setPosition(barMiddle.getWidth() /2 +5, 0);
        badge.paint(g);
        headerIcon.setFrame(1);
        // Icon x is the badge's left edge plus half its width minus half the icon width, centering
        // the icon on the badge.
        headerIcon.setPosition(barMiddle.getWidth() / 2 + 5 + badge.getWidth() / 2 - headerIcon.getWidth() / 2, y);
        headerIcon.paint(g);
        
        g.drawImage(flipLinesAnimationImage,
        0,
        playArea.y + playArea.height - flipLinesAnimationImage.getHeight(),
        g.TOP | g.LEFT);
    }

    /**
     * Left side: sprite 16 frame 1 half off the edge, frame 2 beside it, and icon frame 1 of
     * sprite 0. The right side mirrors it with frames 1 and 0 and icon frame 2 flush right. Each
     * side shows one and a half bar widths, the same as the button rectangles.
     */
    public void  paintBottomBar(Graphics g )
    {
        Sprite barleft = Resources.sprites[16];
        Sprite barleftmiddle = Resources.sprites[0];
        barleft.setFrame(1);
        barleft.setPosition(0-(barleft.getWidth() / 2), ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);
        barleft.setFrame(2);
        barleft.setPosition((barleft.getWidth() / 2), ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);
        barleftmiddle.setFrame(1);
        barleftmiddle.setPosition(0, ((Canvas)owner).getHeight() -    barleft.getHeight()   +(barleft.getHeight()/2)- (barleftmiddle.getHeight()/2));

        barleftmiddle.paint(g);


        barleft.setFrame(1);
        barleft.setPosition(((Canvas)owner).getWidth() - (barleft.getWidth() / 2)  , ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);


        barleft.setFrame(0);
        barleft.setPosition(((Canvas)owner).getWidth() - barleft.getWidth() - (barleft.getWidth() / 2)   , ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);

      
        barleftmiddle.setFrame(2);
        barleftmiddle.setPosition(((Canvas)owner).getWidth() - ((Layer)Resources.sprites[0]).getWidth(),
        ((Canvas)owner).getHeight() - barleft.getHeight() + (barleft.getHeight()/2) - (barleftmiddle.getHeight()/2));
        barleftmiddle.paint(g);
    }

    /**
     * Reached both for real keys and, through pointerReleased, for taps on the soft buttons; every
     * key ends with a repaint, even one matching neither soft key.
     */
    public void onKeyPressed( int key )
    {
        if (KeyInput.isLeftSoftKey(key))
        {
            GameMidlet.exit();
        }
        else if (KeyInput.isRightSoftKey(key))
        {

            owner.switchScreen(new MenuScene(owner, screenId));
        }

        ((Canvas)owner).repaint();

    }

    /**
     * Handle pointer that has been pressed.
     *
     * @param  x  x-ccord
     * @param  y  y-coord
     */
    public void pointerPressed( int x, int y )
    {
        // The first button containing the point wins. Pressing fakes a soft-key code so that
        // release goes through onKeyPressed.
        for (int i = 0; i < buttons.length; ++i)
        {
            if (buttons[i].contains(x, y))
            {
                // set pressed button
                selectedButton = i;

                // do button action
                switch (selectedButton)
                {
                    case 0:
                        KeyInput.press(-6);
                        break;
                    case 1:
                        KeyInput.press(-7);
                        break;
                    default:
                        KeyInput.press(53);
                        break;
                }

                break;
            }
        }
    }

    /**
     * Handle pointer that has been dragged.
     *
     * @param  x  x-ccord
     * @param  y  y-coord
     */
    public void pointerDragged( int x, int y )
    {
        // When the pointer leaves the selected button, its key is released and the new point is
        // tested again. Sliding onto the other button presses that one; sliding onto empty space
        // leaves no key held, so the later release does nothing.
        if (!buttons[selectedButton].contains(x, y))
        {
            // release button if it is no longer pressed
            switch (selectedButton)
            {
                case 0:
                    KeyInput.release(-6);
                    break;
                case 1:
                    KeyInput.release(-7);
                    break;
                default:
                    KeyInput.release(53);
                    break;
            }

            pointerPressed(x, y);
        }
    }

    /**
     * Handle pointer that has been released.
     *
     * @param  x  x-ccord
     * @param  y  y-coord
     */
    public void pointerReleased( int x, int y )
    {
        // Acts only if the key is still held, so dragging off a button cancels it. onKeyPressed runs
        // before the release.
        switch (selectedButton)
        {
            case 0:

                if (KeyInput.isKeyPressed(-6))
                {
                    onKeyPressed(-6);
                    // Released after handling, so a second release for the same tap finds the key
                    // no longer held and does nothing.
                    KeyInput.release(-6);
                }
                break;

            case 1:
                if (KeyInput.isKeyPressed(-7))
                {
                    onKeyPressed(-7);
                    KeyInput.release(-7);
                }
                break;


            default:

                if (KeyInput.isKeyPressed(53))
                {
                    onKeyPressed(53);
                    KeyInput.release(53);
                }

                break;

        }
    }
}
