/*
 * Shows an about panel: a header bar with string 23 of text table 0, a central image with the
 * application's name and version below it, and one right soft button. load brings in resources and
 * lays out the rectangles that paint and the pointer handlers use, so it must run first. Taps
 * become key codes in KeyInput: the soft button presses -7 and the image presses 53, and on
 * release onKeyPressed runs, where only the right soft key acts. show starts looping menu music;
 * update restarts it after a resume only while pendingOnShow is 1.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.GameMidlet;

public class InfoScreen implements Screen
{
    private MainCanvas      owner;

    //menu buttons
    private Rect[]          buttons = new Rect[2];
    /**
     * Area below the central image that holds titleText; its width sets where that text wraps.
     */
    private Rect            textRect;

    private Rect        playArea;


    /**
     * 0 for the soft button, 1 for the central image.
     */
    private int         selectedButton;

    /**
     * Static, so each load replaces the text shared by every instance.
     */
    private static TextBlock titleText;

    private int xx = 0;
    private int groundState = 0;
    private int buttonsTop = 0;
    private int newlocationx = 0;
    private int newlocationy = 0;

    private TextBlock subtitleText;


    private int rightDestination = 0;
    private int iconRightDestination = 0;

    private int canvasHeight = 0;
    private int ydestination = 0;
    private int iBottomDestination = 0;
    private int hiddenBarY = 0;


    boolean initialized = false;

    private int amount = 0;


    private int panelBottom;
    /**
     * Update countdown, from 10, before a pending resume is handled; set back to 10 after
     * handling.
     */
    int pomInt = 10;

    /**
     * Cleared by show; update restarts the music after a resume only when this is 1.
     */
    private int pendingOnShow = 0;

    public InfoScreen(MainCanvas owner)
    {
        this.owner = owner;
    }

    /**
     * layoutItems must run before the TextBlocks are built, since their wrap width comes from
     * textRect.
     */
    public void load()
    {
       

        // load images
        Resources.loadImages(new int[]{
                15, 17, 1
        });

        Resources.loadSprites(new int[]{
                19, 17, 15, 16, 18, 16, 16, 0
        });



        Resources.loadFont(3);

        // compute position of buttons

        layoutItems();

        Resources.loadFont(3);
  
     
        titleText = new TextBlock(Resources.fonts[3]);
        // Title is the MIDlet-Name attribute in upper case, a comma and space, then
        // MIDlet-Version, wrapped to the width of textRect.
        titleText.setText(GameMidlet.instance.getAppProperty("MIDlet-Name").toUpperCase() + ", " +
                GameMidlet.instance.getAppProperty("MIDlet-Version"),
                textRect.width);

        subtitleText = new TextBlock(Resources.fonts[3]);

        subtitleText.setText(Resources.texts[0].getString(23), textRect.width);

    }

    public void unload()
    {
        Resources.unloadImages(new int[]{
                15, 17, 1
        });

        Resources.unloadSprites(new int[]{
                19, 17, 15, 16, 18, 16, 16, 0
        });

        Resources.unloadFont(3);
    }

    public void hide()
    {
        // stop music
        MainCanvas.audio.stopAll();
    }

    public void show()
    {


        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
        pendingOnShow = 0;
    }

    /**
     * Places the soft button at the bottom right and the central image 20 pixels above the play
     * area's middle, with textRect 20 pixels below the image. With play area y 40 and height 140
     * and a 60x40 image, the image covers y 70 to 110 and textRect y 130 to 180.
     */
    private void layoutItems()
    {

       

        int buttonWidth = Resources.sprites[15].getWidth();
        int barHeight = Resources.sprites[15].getHeight();

     

        playArea = new Rect(0,
                 Resources.sprites[15].getHeight() + Resources.images[15].getHeight(),
                owner.getWidth(),
                owner.getHeight() - Resources.sprites[18].getHeight() - Resources.sprites[15].getHeight());



        // One and a half widths of sprite 15, flush with the right edge: a 20-wide sprite gives a
        // 30-wide button starting at screenWidth minus 30.
        buttons[0] = new Rect(MainCanvas.screenWidth - buttonWidth - (buttonWidth >> 1), MainCanvas.screenHeight - barHeight, buttonWidth + (buttonWidth >> 1), barHeight);

        Image header = Resources.images[1];
        buttons[1] = new Rect(
                playArea.x + (playArea.width >> 1) - (header.getWidth() >> 1),
                playArea.y + (playArea.height >> 1) - (header.getHeight() >> 1) - 20,
                header.getWidth(),
                header.getHeight());

       textRect = new Rect(playArea.x,
                 buttons[1].bottom() + 20,
                playArea.width, (playArea.height >> 1) - 20);

        rightDestination = owner.getWidth()+ Resources.sprites[16].getWidth();
        iconRightDestination = owner.getWidth()+ Resources.sprites[0].getWidth();
        panelBottom = playArea.y + playArea.height;
        iBottomDestination =  canvasHeight = owner.getHeight();

        ydestination = owner.getHeight() - Resources.sprites[18].getHeight();

        hiddenBarY =  0 - ((Layer)Resources.sprites[16]).getHeight();

        panelBottom = playArea.y + playArea.height;

    }



    /**
     * resumeState is cleared even when pendingOnShow is 0, so that resume is used up without
     * restarting the music.
     */
    public void update(long delta) {



        if (MainCanvas.pauseState == 0)
        {
            if (pomInt > 0)
            {
                pomInt--;
            }
            else if (MainCanvas.resumeState == 1)
            {
                MainCanvas.resumeState = 0;
                if (pendingOnShow == 1)
                {
                    MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
                    pendingOnShow = 0;
                }

                pomInt = 10;
            }
        }
    }

    /**
     * A tap on the central image arrives here as key 53, matches no branch, and only prints and
     * repaints.
     */
    public void onKeyPressed(int key)
    {
       
        if (KeyInput.isRightSoftKey(key)) {
            owner.switchScreen(new MenuScene(owner, 2));
        }

        System.out.println("1");

        System.out.println("3");

        ((Canvas)owner).repaint();
    }

    /**
     * Back to front: the panel with image and title, the header bar and planks, the footer sprite,
     * then the soft button.
     */
    public void paint( Graphics g )
    {
        // paint background
        g.setColor( 0, 20, 80 );
       
        g.fillRect( 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight );

        paintPanel(g);
        paintList(g);
        paintFooter(g);
        paintBottomBar(g);

    }

    /**
     * Draws the header bar: image 17 backdrop and sprite 16 tiles as left cap, middles and right
     * cap. Then subtitleText, the badge from sprite 15 and icon frame 2 of sprite 17 centered on
     * it, and image 15 at both play-area edges.
     */
    private void        paintList(Graphics g)
    {
        Sprite barRight = Resources.sprites[15];
        Sprite barMiddle = Resources.sprites[16];
        Image groundImage = Resources.images[17];
        Sprite iconSprite = Resources.sprites[17];
        Image plankImage = Resources.images[15];

        int y = barRight.getHeight();
        y = (y / 2) - (barMiddle.getHeight() / 2);
        int left = 5 + ((barMiddle.getWidth()/2)) + barRight.getWidth();
        Rect rect = new Rect(left,
                y,
                MainCanvas.screenWidth ,
                barMiddle.getHeight());

        g.drawImage(groundImage, 0, 0, g.TOP | g.LEFT);
        g.drawImage(groundImage, 0, y + barMiddle.getHeight(), g.TOP | g.LEFT);

        barMiddle.setFrame(0);
        barMiddle.setPosition(5, y);
        barMiddle.paint(g);
        barMiddle.setFrame(1);

        // Tiles start one tile width in and stop before the right cap; a 176-wide screen with
        // 16-wide tiles places them from 16 to 144.
        for (int i = barMiddle.getWidth(); i < MainCanvas.screenWidth - 5 - barMiddle.getWidth(); i += barMiddle.getWidth())
        {
            barMiddle.setPosition(i, y);
            barMiddle.paint(g);
            
        }
        subtitleText.drawText(g, rect, 0, g.LEFT | g.VCENTER);
        barMiddle.setFrame(2);
        barMiddle.setPosition(MainCanvas.screenWidth - barMiddle.getWidth() - 5, y);
        barMiddle.paint(g);
        barRight.setFrame(1);
        barRight.setPosition(5 + barMiddle.getWidth() / 2, 0);
        barRight.paint(g);
        
        iconSprite.setFrame(2);
        iconSprite.setPosition(5 + barMiddle.getWidth() / 2 + barRight.getWidth() / 2 - iconSprite.getWidth() / 2, y);
        iconSprite.paint(g);

        g.drawImage(plankImage,
        0,
        playArea.y + playArea.height - plankImage.getHeight(),
        g.TOP | g.LEFT);
         g.drawImage(plankImage,
        0,
        playArea.y - plankImage.getHeight(),
        g.TOP | g.LEFT);

    }

    /**
     * Image 1 is drawn at the origin of buttons[1], so the tap area and the picture match.
     */
    private void        paintPanel(Graphics g)
    {

        g.setColor(10, 60, 120);


        g.setColor(10, 60, 120);

        g.fillRect( playArea.x, playArea.y, playArea.width, playArea.height );



        g.drawImage(Resources.images[1], buttons[1].x, buttons[1].y, g.TOP | g.LEFT);

        // draw title text
        titleText.drawText(g, textRect, 0, g.HCENTER | g.TOP);


    }

    private void   paintFooter(Graphics g )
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

    /**
     * Draws only the right soft button, with icon frame 9. The last two paints use
     * rightDestination and iconRightDestination, which lie one element width past the right edge.
     */
    private void  paintBottomBar(Graphics g )
    {
        Sprite barleft = Resources.sprites[16];
        Sprite barleftmiddle = Resources.sprites[0];

        barleft.setFrame(1);
        // Frame 1 sits half past the right edge and frame 0 to its left; the visible part spans
        // one and a half widths.
        barleft.setPosition(((Canvas)owner).getWidth() - (barleft.getWidth() / 2)  , ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);


        barleft.setFrame(0);
        barleft.setPosition(((Canvas)owner).getWidth() - barleft.getWidth() - (barleft.getWidth() / 2)   , ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);


        barleftmiddle.setFrame(9);
        barleftmiddle.setPosition(((Canvas)owner).getWidth() - ((Layer)Resources.sprites[0]).getWidth(),
        ((Canvas)owner).getHeight() - barleft.getHeight() + (barleft.getHeight()/2) - (barleftmiddle.getHeight()/2));

        barleftmiddle.paint(g);
       
        barleft.setFrame(0);
        barleft.setPosition(rightDestination, ((Canvas)owner).getHeight() - barleft.getHeight());
        barleft.paint(g);



        barleftmiddle.setFrame(9);
        barleftmiddle.setPosition(iconRightDestination , owner.getHeight() - barleft.getHeight() + (barleft.getHeight()/2) - (barleftmiddle.getHeight()/2));
        barleftmiddle.paint(g);

    }

    /**
     * The first rectangle containing the point wins. Only an image press repaints here; a
     * soft-button press relies on the repaint that onKeyPressed does later.
     */
    public void pointerPressed( int x, int y )
    {
        for (int i = 0; i < buttons.length; ++i)
        {
            if (buttons[i].contains(x, y))
            {

                selectedButton = i;

                // do button action
                switch (selectedButton)
                {
                    case 0:
                        KeyInput.press(-7);
                        break;

                    default:
                        KeyInput.press(53);
                        ((Canvas)owner).repaint();
                        break;
                }

                break;
            }
        }
    }


    /**
     * Leaving the selected rectangle only releases its key and the new point is not tested.
     * Sliding onto the other rectangle presses nothing, and the later release does nothing.
     */
    public void pointerDragged( int x, int y )
    {
        if (!buttons[selectedButton].contains(x, y))
        {
            // release button if it is no longer pressed
            switch (selectedButton)
            {
                case 0:
                    KeyInput.release(-7);
                    break;

                default:
                    KeyInput.release(53);
                    break;
            }

        }
    }


    /**
     * Runs the key's action only if the key is still held, so dragging off cancels the tap;
     * onKeyPressed runs before the release.
     */
    public void pointerReleased( int x, int y )
    {
        switch (selectedButton)
        {
            case 0:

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
