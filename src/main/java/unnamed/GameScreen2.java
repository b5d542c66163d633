/*
 * Runs one level screen on top of MainCanvas. load fetches resources, builds every rectangle from
 * sprite and screen sizes and starts the level in RecordStore.confStore. After that, update, paint
 * and the key and pointer handlers all branch on the state field. The gameplay lives in confStore:
 * this code forwards keys and board touches to it, polls isWon and isLost to enter the result
 * state, and draws the frame, status bar, panels and soft-key buttons around it. Touches on the
 * rectC areas become synthetic KeyInput presses that pointerReleased replays through onKeyPressed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen for one level, driven by the int state. 0 is play, 1 the in-game menu, 2 the won or lost
 * result and 3 the scrolling text. 4 and 5 are intro and goal text, 6, 7 and 8 other text pages.
 * update, paint, onKeyPressed, drawConfButtons and isAllowed all switch on the same values.
 */
public class GameScreen2 implements Screen
{
    /**
     * Host canvas, used for repaint requests, for its width and height, and for switchScreen when
     * the level is left.
     */
    private MainCanvas canvas;
    /**
     * Starts at 4 or 5 from the constructor. It becomes 0 only through the left soft key in states
     * 5 and 6 or the right soft key in the menu.
     */
    private int state;
    /**
     * Mode number from the caller. It chooses the goal text, the status bar contents, the mode
     * icon and the starting level, and it is compared both with literals and with Config mode
     * constants.
     */
    private int mode;
    private int tickCount=0;

    /**
     * Touch areas by index. 0 and 1 are the bottom-left and bottom-right soft-key areas, 3, 4, 6
     * and 5 are the menu rows from top to bottom, and 7 and 8 lie above and below the scrolling
     * text. Index 2 is an empty rectangle. isAllowed decides which indices react in each state.
     */
    private Rect[] rectC = new Rect[9];
    /**
     * Square play area eight cells wide, centred on screen. Board touches are tested against it
     * and the frame sprites are placed from its edges.
     */
    private Rect boardRect;
    /**
     * Same square as boardRect, but with two lines of font 3 taken off its top. The intro text is
     * drawn into it.
     */
    Rect menuRect;
    /**
     * Full canvas height between two side margins as wide as sprite 0. It gives the menu label
     * wrap width and the horizontal range for drag scrolling.
     */
    private Rect mainRect;
    private Rect menuRect2;
    private Rect panelRect;
    private Rect lowerHalfRect;

    /**
     * Index into rectC of the highlighted menu row or the last touched area. It starts at 0, so
     * the rectC lookup in pointerDragged stays in range before any touch.
     */
    private int selectedIndex;
    /**
     * While it is 0 or more, update advances it modulo 10 in state 2 and requests a repaint each
     * tick; -1 stops that.
     */
    private int blinkCounter;

    /**
     * These layout values are static, so every instance shares them and each load or layout call
     * overwrites them.
     */
    private static int eyeDist;
    private static int heightRect;
    private static int sideMargin;
    private static int leftButtonWidth;
    private static int twoThirdsWidth;

    /**
     * Text blocks created in load, all with font 3. boxA holds the scrolling text of state 3, and
     * boxD is refilled with each menu label while the menu is drawn. Because they are static, a
     * new screen's load replaces them.
     */
    private static TextBlock boxA;
    private static TextBlock boxE;
    private static TextBlock boxC;
    private static TextBlock boxD;

    /**
     * Pixel offset into boxA. The scroll methods clamp it at 0 on the way up and at boxA's height
     * minus menuRect2's height on the way down, and every exit from state 3 resets it to 0.
     */
    int scrollY;
    /**
     * Set when a scroll step happened, so update can request a repaint only then.
     */
    private boolean scrolled;
    /**
     * Start-of-text arrow setup: no up arrow, down arrow shown. The same pair is restored every
     * time state 3 is left.
     */
    boolean showUpArrow =false;
    boolean showDownArrow =true;
    int counter=0;

    private final int[] levelGroups =
    {
            1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6
    };
    private int tileX=0;
    private int tileY=0;
    /**
     * Pixel row of the sliding panel edge, set in layout and counted down by slideOut.
     */
    private int slideY=0;
    /**
     * Total pixels moved by slideOut. Example: a 192-pixel board ends at 192.
     */
    private int slideSteps=0;
    /**
     * Level index given to Config.selectClassic or selectBonus. It is reused as the score key and
     * slot in saveResult and for the pack checks at levels 19 and 39.
     */
    private int level;
    private boolean bonus=false;
    /**
     * Ticks to wait after a pause ends before a pending resume restarts the music. It is set back
     * to 10 after each restart.
     */
    int resumeDelay=10;
    /**
     * Cleared by resetInput. confirmedScore takes the current score when fire is pressed on the
     * win screen.
     */
    private int confirmedScore=0;
    private String inputText="";
    int gridIndex=0;
    int gridColumns=2;
    int gridRows=2;

    /**
     * bonus picks bonus or classic config for levelIndex. load() makes the same choice again, and
     * both must agree. Low-res devices start in state 4 (intro), others in state 5 (goal text).
     */
    public GameScreen2(MainCanvas canvas, int mode, int levelIndex, boolean bonus)
    {
        this.bonus=bonus;
        if(this.bonus)
        {
            Config.selectBonus(levelIndex);
            System.out.println("BERIEM BONUS");
        }
        else
        {
            Config.selectClassic(levelIndex);
            System.out.println("BERIEM KLASIK");
        }

        this.level=levelIndex;
        this.canvas = canvas;
        this.mode = mode;

        if(Config.lowRes)
        {
            state = 4;
        }
        else
        {
            state = 5;
        }
    }

    /**
     * Order matters here. layout reads sprite and font sizes, so it must follow loadSprites and
     * loadFonts, and leftButtonWidth reads rectC[0], which only layout creates.
     */
    public void load()
    {
        // Every image and sprite index loaded here is released again in unload, where the sprite
        // indices are split over two calls.
        Resources.loadImages(new int[] { 21, 12, 13, 15, 17, 12, 13 });
        Resources.loadSprites(new int[] {25, 24, 22, 21, 18, 19, 16, 23, 17, 15, 14, 13, 3, 6, 7, 5, 10, 1, 9, 2,8, 12,0,6,3} );
        Resources.loadFonts(new int[] {3,0,1});

        layout();

        Resources.loadTexts(0);
        Resources.loadFonts(new int[] {3,0,1});

        boxA = new TextBlock(Resources.fonts[3]);
        boxE = new TextBlock(Resources.fonts[3]);
        boxC = new TextBlock(Resources.fonts[3]);
        Resources.loadFont(0);
        boxD = new TextBlock(Resources.fonts[3]);

        // trailing blank lines keep the text block tall enough to scroll
        String xTxt=Resources.texts[0].getString(17)+"\n                                                             \n                                         \n                 \n  ";
        // boxA wraps 28 pixels narrower than the canvas. It holds text 1, a blank line and then
        // the padded text 17.
        boxA.setText(Resources.texts[0].getString(1)+"\n\n"+xTxt,canvas.getWidth()-28);
        boxA.setLineSpacing(-2);

        // Config is selected again, so that startSpeed, spawnCount and spawnDelay read below
        // belong to this level and this bonus setting.
        if(!bonus)
        {
            Config.selectClassic(level);
        }
        else Config.selectBonus(level);

        int initialLevel;
        // Modes modeEndless and modeSurvival start at Config.startSpeed. Every other mode starts at level 1.
        if(mode != Config.modeEndless && mode != Config.modeSurvival)
        {
            initialLevel=1;
        }
        else
        {
            initialLevel=Config.startSpeed;
        }

        // setupLevel starts the level in confStore. From here on, update and paint in state 0 only
        // drive and draw that object.
        RecordStore.confStore.setupLevel( mode, initialLevel,Config.spawnCount, Config.spawnDelay);
        // indexFor(0) yields 0, so record 0 is opened here whatever bonus is. The branch below may
        // then open record 0 again or record 9.
        RecordStore.open(indexFor(0));
        sideMargin=5;
        if(MainCanvas.screenWidth==128)
        {
            sideMargin=5;
        }
        // This must run after layout, because rectC[0] does not exist before it.
        leftButtonWidth=rectC[0].width;
        // Integer math: a 240-pixel screen gives 160 and a 176-pixel screen gives 117.
        twoThirdsWidth=2*MainCanvas.screenWidth/3;

        // Record 0 serves classic play and record 9 bonus play. saveResult must use the same index
        // for the same bonus.
        if(!bonus)
        {
            RecordStore.open(0);
            // The record is opened and stopped here. saveResult and openGameMenu later pause it if
            // it is not open and then start it.
            RecordStore.records[0].stop();
        }
        else
        {
            RecordStore.open(9);
            RecordStore.records[9].stop();
        }
    }

    /**
     * Saves a finished level into scoresStore or bonusStore. Both level and name hold the level
     * number. Stars are 3 at or above star3Goal, 2 at or above star2Goal, and otherwise 1. Example:
     * goals 500 and 900 with score 700 give 2 stars.
     */
    private void saveResult()
    {
        if(!bonus)
        {
            ScoreEntry entry = new ScoreEntry();
            entry.type = 0;
            entry.level = level;
            entry.name = Integer.toString(level);

            if(RecordStore.confStore.getScore()>=Config.star3Goal)
            {
                entry.stars=3;
            }
            else if(RecordStore.confStore.getScore()>=Config.star2Goal)
            {
                entry.stars=2;
            }
            else
            {
                entry.stars=1;
            }
            // The level number is used as the store key and as the slot passed to add. A replay of
            // the same level therefore writes under the same key.
            RecordStore.scoresStore.key = Integer.toString(level);
            RecordStore.scoresStore.add(entry, level);

            // The record is paused when inactive before start is called. The same sequence appears
            // in openGameMenu.
            if (!RecordStore.records[0].isOpen())
            {
                RecordStore.records[0].pause();
            }

            RecordStore.records[0].start();
        }
        else
        {
            ScoreEntry entry = new ScoreEntry();
            entry.type = 0;
            entry.level = level;
            entry.name = Integer.toString(level);

            if(RecordStore.confStore.getScore()>=Config.star3Goal)
            {
                entry.stars=3;
            }
            else if(RecordStore.confStore.getScore()>=Config.star2Goal)
            {
                entry.stars=2;
            }
            else
            {
                entry.stars=1;
            }
            RecordStore.bonusStore.key = Integer.toString(level);
            RecordStore.bonusStore.add(entry, level);

            if (!RecordStore.records[9].isOpen())
            {
                RecordStore.records[9].pause();
            }

            RecordStore.records[9].start();
        }
    }

    /**
     * Callers pass 0 or mode and use the result with RecordStore.open, close and records. The
     * switch ignores screenId, so unload's indexFor(mode) also yields 0.
     */
    private int indexFor(int screenId)
    {
        // the switch is on a fixed value, so this always returns 0
        switch(0)
        {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 6;
            case 5:
                return 5;
            case 6:
                return 7;
            case 7:
                return 8;
            case 20:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Releases what load acquired. It closes the record from indexFor(mode), which is 0.
     */
    public void unload()
    {
        Resources.unloadImages(new int[] { 21, 12, 13, 15, 17, 12, 13 });
        Resources.unloadSprites(new int[] { 25, 24, 22, 21, 18, 23, 16, 17, 16, 15, 14, 13 ,0,1,12,2,10,5,6,7,8,9,3});
        // Sprites 19 and 12 are released in a second call. Together with the first call this
        // covers every sprite index load requested.
        Resources.unloadSprites(new int[] { 19,12 });

        Resources.unloadFont(0);
        Resources.unloadFont(1);
        RecordStore.close(indexFor(mode));
    }
    /**
     * Hiding during play moves to the menu through openGameMenu, so coming back shows state 1 rather
     * than live play. All audio stops in every state.
     */
    public void hide() {
        if(state==0)
        {
            openGameMenu();
        }
        MainCanvas.audio.stopAll();
    }
    /**
     * Starts the game music whenever the screen becomes visible. This pairs with hide's stopAll.
     */
    public void show()
    {
        MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
    }

    /**
     * Builds every rectangle from sprite and screen sizes. It reads sprites 0, 3, 6, 8, 15 and 19
     * and font 3, so all of them must already be loaded.
     */
    private void layout()
    {
        // Sprite 6's width sets the cell size, and the board is cellSize << 3, that is eight cells
        // square. Example: 24-pixel cells give a 192-pixel board.
        Layout.cellSize =((Layer)Resources.sprites[6]).getWidth();
        // The shift binds more weakly than the minus, so the whole gap is halved to centre the
        // board. Example: a 240-pixel width with a 192-pixel board gives x = 48 >> 1 = 24.
        boardRect = new Rect(MainCanvas.screenWidth - (Layout.cellSize << 3) >> 1, MainCanvas.screenHeight - (Layout.cellSize << 3) >> 1, Layout.cellSize << 3, Layout.cellSize << 3);
        menuRect = new Rect(MainCanvas.screenWidth - (Layout.cellSize << 3) >> 1, MainCanvas.screenHeight - (Layout.cellSize << 3) >> 1, Layout.cellSize << 3, Layout.cellSize << 3);

        // Two font-3 lines are moved off the top of menuRect. With a 14-pixel font, y grows by 28
        // and height shrinks by 28, so the bottom edge stays where it was.
        menuRect.y=menuRect.y+Resources.fonts[3].getHeight()*2;
        menuRect.height=menuRect.height-(2*Resources.fonts[3].getHeight());
        // Board width scaled by 256 and divided by 48. Example: (192 << 8) / 48 = 49152 / 48 =
        // 1024.
        Layout.stepSize = ( boardRect.width << 8) / (3 << 4);

        // These pads centre a sprite wider than a cell on that cell: (sprite width - cellSize) >>
        // 1. Example: a 32-pixel sprite on 24-pixel cells gives a pad of 4.
        Layout.destroyItemPad = Resources.sprites[3].getWidth() - Layout.cellSize >> 1;
        Layout.collectItemPad = Resources.sprites[8].getWidth() - Layout.cellSize >> 1;

        int sideWidth = ((Layer)Resources.sprites[0]).getWidth();
        int heightText = ((Layer)Resources.sprites[0]).getHeight();

        // In this method, screenWidth is a local holding sprite 15's width, not the screen's
        // width.
        int screenWidth = ((Layer)Resources.sprites[15]).getWidth();
        int iconHeight = ((Layer)Resources.sprites[15]).getHeight();
        // Each soft-key area is 1.5 sprite widths wide and sits on the bottom edge, and rectC[1]
        // is flush with the right edge. Example: a 40-pixel sprite on a 240-pixel screen gives
        // areas 60 wide at x 0 and x 180.
        rectC[0]=new Rect(0,MainCanvas.screenHeight-iconHeight,screenWidth+(screenWidth>>1),iconHeight);
        rectC[1]=new Rect(MainCanvas.screenWidth-screenWidth-(screenWidth>>1),MainCanvas.screenHeight-iconHeight,screenWidth+(screenWidth>>1),iconHeight);

        if(MainCanvas.screenHeight<320)
        {
            mainRect = new Rect(sideWidth, 0, MainCanvas.screenWidth - (sideWidth << 1), ((Canvas)canvas).getHeight());
        }
        else
        {
            mainRect = new Rect(sideWidth, 0, MainCanvas.screenWidth - (sideWidth << 1), ((Canvas)canvas).getHeight());
        }
        lowerHalfRect=new Rect(mainRect.x,mainRect.y+(mainRect.height/2),mainRect.width,mainRect.height/2);

        Layer iconLayer= Resources.sprites[15];
        // The four menu rows start two and a half row heights above mid-screen, so the block is
        // centred when four rows are stacked. Example: height 320 with 32-pixel rows gives 160 -
        // 64 - 16 = 80.
        int firstRowY =(MainCanvas.screenHeight>>1)-(Resources.sprites[15].getHeight()<<1)-(Resources.sprites[15].getHeight()>>1);
        int eyeX=(MainCanvas.screenWidth>>1)-(iconLayer.getWidth()>>1);
        int os=mainRect.centerX();
        // Index 2 gets an empty rectangle so that loops over rectC never meet null.
        rectC[2]=new Rect(0,0,0,0);

        // Full-width rows one icon height apart, stacked in the order 3, 4, 6, 5. rectC[5] is one
        // icon width narrower than the others.
        rectC[3]=new Rect(0,firstRowY,canvas.getWidth(),iconLayer.getHeight());

        rectC[4]=new Rect(0,firstRowY+iconLayer.getHeight(),canvas.getWidth(),iconLayer.getHeight());
        rectC[6]=new Rect(0,firstRowY+(iconLayer.getHeight()<<1),canvas.getWidth(),iconLayer.getHeight());
        rectC[5]=new Rect(0,firstRowY+(iconLayer.getHeight()*3),canvas.getWidth()-iconLayer.getWidth(),iconLayer.getHeight());

        // The default scales 194 by width / 240, and the listed widths override it. Example: a
        // 300-pixel width gives 300 * 194 / 240 = 242.
        eyeDist = MainCanvas.screenWidth*194/240;
        if(MainCanvas.screenWidth==220)
        {
            eyeDist=126;
        }
        else if(MainCanvas.screenWidth==240)
        {
            eyeDist=194;
        }
        else if(MainCanvas.screenWidth==128)
        {
            eyeDist=108;
        }
        else if(MainCanvas.screenWidth==320)
        {
            eyeDist=178;
            if(MainCanvas.screenHeight==480)
            {
                eyeDist=256;
            }

        }
        else if(MainCanvas.screenWidth==360)
        {
            eyeDist=288;
        }
        else if(MainCanvas.screenWidth==480)
        {
            eyeDist=194;
            if(MainCanvas.screenHeight>=640)
            {
                eyeDist=390;
            }
        }
        else if(MainCanvas.screenWidth==540)
        {
            eyeDist=438;
        }
        else if(MainCanvas.screenWidth==208)
        {
            eyeDist=160;
        }
        else if(MainCanvas.screenWidth==176)
        {
            eyeDist=140;
        }
        else if(MainCanvas.screenWidth==352)
        {
            eyeDist=282;
        }
        // Placeholder value. drawLineUp replaces it with sprite 15's height on the first play
        // frame.
        heightRect =  50;

        // Sprite 19 is the scroll arrow. Its size sets the arrow areas and how far menuRect2 is
        // inset.
        int buttonWidth = ((Layer)Resources.sprites[19]).getWidth();
        int buttonHeight = ((Layer)Resources.sprites[19]).getHeight();

        // panelRect is the same object as boardRect, not a copy. Any change to panelRect's fields also
        // moves or resizes the board used for hit tests and drawing.
        panelRect=boardRect;
        // text area between the two scroll arrows
        menuRect2=new Rect(MainCanvas.screenWidth - (Layout.cellSize << 3) >> 1,((MainCanvas.screenHeight-(Layout.cellSize<<3))>>1)+(buttonHeight<<1),Layout.cellSize << 3,(Layout.cellSize << 3)-(buttonHeight<<2));
        // The arrow areas are two button heights tall and centred on mainRect's centre. rectC[7]
        // ends at menuRect2's top and rectC[8] starts at its bottom, because menuRect2 is the
        // board with two button heights removed at each end.
        rectC[7] = new Rect(os-(buttonWidth>>1),menuRect2.y-(buttonHeight<<1),buttonWidth, buttonHeight<<1);
        rectC[8] = new Rect(os-(buttonWidth>>1),menuRect2.bottom(),buttonWidth, buttonHeight<<1);

        // slideY starts at the board's bottom edge and slideOut counts it down to panelRect.y, the
        // top. This relies on the height not being negative.
        slideY = boardRect.y + boardRect.height;
    }

    /**
     * The pause block and each state block are separate ifs, so a state set earlier in the same
     * call is handled at once. For example, play turning into state 2 runs slideOut within the
     * same tick.
     */
    public void update(long delta)
    {

        // Once MainCanvas.pauseState is 0, resumeDelay counts down. Only after that does a pending
        // resumeState of 1 restart the music and rearm the 10-tick delay.
        if(MainCanvas.pauseState==0)
        {
            if(resumeDelay>0)
            {
                resumeDelay--;
            }
            else
            {
                if(MainCanvas.resumeState==1)
                {
                    MainCanvas.resumeState=0;

                    MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                    resumeDelay=10;
                }
            }
        }

        if(state==0)
        {
            // Only state 0 advances the game. isWon is checked before isLost, and on a win
            // blinkCounter keeps whatever value it had.
            RecordStore.confStore.update(delta);
            if(RecordStore.confStore.isWon())
            {
                state=2;
            }
            else if(RecordStore.confStore.isLost())
            {
                state=2;
                blinkCounter=-1;
                // getTopStars returns a star count, and here it is compared with the raw score
                // from confStore.
                if(getTopStars()<RecordStore.confStore.getScore())
                {
                    blinkCounter=0;
                }
            }
            ((Canvas)canvas).repaint();

        }
        if(state==2)
        {
            slideOut();
            if(blinkCounter>=0)
            {
                // The counter cycles 0 to 9: 9 becomes 10 and wraps to 0.
                blinkCounter++;
                blinkCounter%=10;
                ((Canvas)canvas).repaint();
            }

        }
        if(state==3)
        {
            // scrollByKeys clears scrolled and sets it again only when a held up or down group
            // moved the text.
            scrolled=false;
            scrollByKeys();
            if(scrolled)
            {
                ((Canvas)canvas).repaint();
            }
        }

        if(state==1)
        {
            // nothing to update in the menu
        }


    }

    /**
     * The whole slide runs inside one update call, one pixel per step with a 1 ms sleep. For a
     * 192-pixel board that is at least about 192 ms blocked. repaint only requests a paint, so not
     * every step need be drawn. After the first call slideY already equals panelRect.y and this
     * returns at once.
     */
    private void slideOut()
    {
        // After the first pass, slideY equals panelRect.y, so later calls in state 2 skip the
        // loop.
        while( slideY != panelRect.y)
        {
            slideY--;
            slideSteps++;
            try
            {
                // An interrupted sleep is swallowed and the loop goes on.
                Thread.sleep(1 );
            }
            catch(Exception e)
            {
            }
            ((Canvas)canvas).repaint();
        }
    }
    /**
     * Clears confirmedScore and inputText. Most key-driven state changes call this.
     */
    private void resetInput()
    {
        try
        {
            confirmedScore=0;
            inputText="";
        }
        catch(Exception e)
        {
            System.out.println("Exception in: RESET()");
        }

    }
    /**
     * Each held-key tick scrolls half a line, for example 7 pixels for a 14-pixel font. scrollY is
     * clamped at 0 on the way up and at text height minus menuRect2 height on the way down. The
     * flags choose which arrows drawHelpText paints.
     */
    public void scrollByKeys()
    {
        scrolled=false;
        if(KeyInput.isGroupHeld(1))
        {
            // The step height comes from the system default font when Resources.useSystemFont is
            // set, and from font 3 otherwise.
            if (Resources.useSystemFont)
            {
                scrollY -= Font.getDefaultFont().getHeight() >> 1;
                showUpArrow=true;
                showDownArrow=true;
            }
            else
            {
                scrollY -= Resources.fonts[3].getHeight() >> 1;
                showUpArrow=true;
                showDownArrow=true;
            }
            if (scrollY < 0) {
                scrollY = 0;
                showUpArrow = false;
                showDownArrow = true;
            }
            scrolled=true;
        }
        else if(KeyInput.isGroupHeld(2))
        {
            // If the text is shorter than menuRect2, maxScroll is negative and the clamp below
            // moves scrollY under 0.
            int maxScroll = boxA.getTextHeight() - menuRect2.height ;
            if (Resources.useSystemFont)
            {
                scrollY += Font.getDefaultFont().getHeight() >> 1;
                showUpArrow=true;
                showDownArrow=true;
            }
            else
            {
                scrollY += Resources.fonts[3].getHeight() >> 1;
                showUpArrow=true;
                showDownArrow=true;
            }
            if (scrollY > maxScroll)
            {
                scrollY = maxScroll;
                showUpArrow = true;
                showDownArrow = false;
            }
            scrolled=true;
        }
        if (scrolled)
        {
            ((Canvas)canvas).repaint();
        }
    }
    /**
     * The whole screen is cleared to dark blue first. Each state then draws its layers in order,
     * frame and content first and soft-key buttons last, so the buttons sit on top.
     */
    public void paint(Graphics graphics)
    {
        graphics.setColor(0, 20, 80);
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);


        switch(state)
        {
            case 0:
                // clearScreen also resets the clip to the full screen before confStore draws the
                // board.
                clearScreen(graphics);
                RecordStore.confStore.draw(graphics);

                drawLineUp(graphics);
                drawLineDown(graphics);
                drawConfButtons(graphics);
                break;
            case 1:
                drawGameMenu(graphics);
                drawConfButtons(graphics);
                break;
            // Result and text states draw drawPanel over the board area instead of confStore's
            // board.
            case 2:
                drawPanel(graphics);
                drawLineDown(graphics);
                drawResult(graphics);
                drawConfButtons(graphics);
                break;
            case 3:
                drawPanel(graphics);
                drawLineDown(graphics);
                drawHelpText(graphics);
                drawConfButtons(graphics);
                break;
            case 4:
                drawPanel(graphics);
                drawLineUpTxt(graphics);
                drawLineDown(graphics);
                drawConfButtons(graphics);
                break;
            case 5:
                drawPanel(graphics);
                drawLineUpTxt2(graphics);
                drawLineDown(graphics);
                drawConfButtons(graphics);
                break;
            case 6:
                drawPanel(graphics);
                drawLineUpTxt3(graphics);
                drawLineDown(graphics);
                drawConfButtons(graphics);
                break;
            case 7:
                drawPanel(graphics);
                drawLineUpTxt4(graphics);
                drawLineDown(graphics);
                drawConfButtons(graphics);
                break;
            case 8:
                drawPanel(graphics);
                drawLineUpTxt5(graphics);
                drawLineDown(graphics);
                drawConfButtons(graphics);
                break;
        }
    }
    /**
     * Text 77, wrapped to board width. The third drawText argument, the slot drawHelpText fills
     * with scrollY, is half the text height here.
     */
    private void drawLineUpTxt5(Graphics graphics)
    {
        TextBlock boxTmp = new TextBlock(Resources.fonts[3]);
        boxTmp.setText(Resources.texts[0].getString(77),boardRect.width);
        boxTmp.setLineSpacing(-2);
        boxTmp.drawText(graphics, boardRect, boxTmp.getTextHeight()>>1, 3);
    }

    /**
     * Chooses the message from star totals. Classic play uses texts 73 and 74 joined by a space
     * when classicStars is exactly 180 and text 72 otherwise. Bonus play uses text 76 when
     * bonusStars is exactly 60 and text 75 otherwise.
     */
    private void drawLineUpTxt4(Graphics graphics)
    {

        TextBlock boxTmp = new TextBlock(Resources.fonts[3]);
        String retazecFull="";
        if(!bonus)
        {
            if(MainCanvas.classicStars==180)
            {
                retazecFull=Resources.texts[0].getString(73)+" "+Resources.texts[0].getString(74);
            }
            else
            {
                retazecFull=Resources.texts[0].getString(72);
            }
        }
        else
        {
            if(MainCanvas.bonusStars==60)
            {
                retazecFull=Resources.texts[0].getString(76);
            }
            else
            {
                retazecFull=Resources.texts[0].getString(75);
            }
        }
        boxTmp.setText(retazecFull,boardRect.width);
        boxTmp.setLineSpacing(-2);
        boxTmp.drawText(graphics, boardRect, 0, 3);
    }
    private void drawLineUpTxt3(Graphics graphics)
    {

        TextBlock boxTmp = new TextBlock(Resources.fonts[3]);
        boxTmp.setText(Resources.texts[0].getString(78),boardRect.width);
        boxTmp.setLineSpacing(-2);
        boxTmp.drawText(graphics, boardRect, 0, 3);
    }
    /**
     * Builds a goal sentence from text pieces and Config values for modes 0 to 7; any other mode
     * leaves it empty. Example: mode 0 with moveLimit 30 and star1Goal 500 gives text 43, " 30 ",
     * text 44, ". ", text 36, " 500 " and text 37.
     */
    private void drawLineUpTxt2(Graphics graphics)
    {
        String goalText="";
        TextBlock boxTmp = new TextBlock(Resources.fonts[3]);

        switch(mode)
        {
            case 0:
                goalText=Resources.texts[0].getString(43)+" "+Config.moveLimit + " "+Resources.texts[0].getString(44)+". "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37);
                break;
            case 1:
                goalText=Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37)+" "+Resources.texts[0].getString(45)+" "+Config.timeLimit + " "+Resources.texts[0].getString(46);
                break;
            case 2:
                goalText= Resources.texts[0].getString(39)+" "+Config.itemsToDestroy+" "+Resources.texts[0].getString(40)+" "+Resources.texts[0].getString(43)+" "+Config.moveLimit + " "+Resources.texts[0].getString(48)+". "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37) ;
                break;
            case 3:
                goalText=Resources.texts[0].getString(41)+" "+Config.itemsToCollect+" "+Resources.texts[0].getString(42)+" "+Resources.texts[0].getString(47)+" "+Config.moveLimit + " "+Resources.texts[0].getString(48)+". "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37) ;
                break;
            case 4:
                goalText=Resources.texts[0].getString(38)+" "+Resources.texts[0].getString(45)+" "+Config.timeLimit + " "+Resources.texts[0].getString(46)+". "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37);
                break;
            case 5:
                goalText=Resources.texts[0].getString(38)+" "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37);
                break;
            case 6:
                goalText=Resources.texts[0].getString(39)+" "+Config.itemsToDestroy+" "+Resources.texts[0].getString(40)+" "+Resources.texts[0].getString(45)+" "+Config.timeLimit + " "+Resources.texts[0].getString(46)+". "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37) ;
                break;
            case 7:
                goalText= Resources.texts[0].getString(43)+" "+Config.moveLimit + " "+Resources.texts[0].getString(44)+" "+Resources.texts[0].getString(45)+" "+Config.timeLimit + " "+Resources.texts[0].getString(46)+". "+Resources.texts[0].getString(36)+" "+Config.star1Goal+" "+Resources.texts[0].getString(37);
                break;
        }
        boxTmp.setText(goalText,boardRect.width );
        boxTmp.setLineSpacing(-2);
        boxTmp.drawText(graphics, boardRect, 0, 3);
    }


    private void drawLineUpTxt(Graphics graphics)
    {
        String retazecFull="";
        TextBlock boxTmp = new TextBlock(Resources.fonts[3]);
        // introPage is 0 only until the first left soft key in state 4. Modes 4, 6 and 7 have no
        // case here, so their second page is an empty string.
        if(MainCanvas.introPage==0)
        {
            retazecFull=Resources.texts[0].getString(30);
        }
        else
        {
            switch(mode)
            {
                case 0:
                    retazecFull=Resources.texts[0].getString(31);
                    break;
                case 1:
                    retazecFull=Resources.texts[0].getString(35);
                    break;
                case 2:
                    retazecFull=Resources.texts[0].getString(33);
                    break;
                case 3:
                    retazecFull=Resources.texts[0].getString(34);
                    break;
                case 5:
                    retazecFull=Resources.texts[0].getString(32);
                    break;
            }
        }


        // The text wraps 10 pixels narrower than the board but is drawn into menuRect, whose top
        // is two font lines below the board's top.
        boxTmp.setText(retazecFull,boardRect.width-10);
        boxTmp.setLineSpacing(-2);
        boxTmp.drawText(graphics, menuRect, 0, 17);
    }

    private void drawHelpText(Graphics graphics)
    {
        // Arrows are drawn only when the text is at least as tall as its area. showUpArrow shows the
        // upper arrow and showDownArrow the lower one.
        if(boxA.getTextHeight()>=menuRect2.height)
        {
            Sprite sprA = Resources.sprites[19];
            if (showUpArrow)
            {
                // Transform 1 is Sprite.TRANS_MIRROR_ROT180, a vertical flip, so the up arrow
                // reuses the down arrow's frame 0.
                sprA.setFrame(0);
                sprA.setTransform(1);
                // The up arrow sits one sprite height below the board top and the down arrow one
                // sprite height above the board bottom. Their x values come from rectC[7] and
                // rectC[8].
                sprA.setPosition(rectC[7].x, boardRect.y + ((Layer)sprA).getHeight());
                sprA.paint(graphics);
            }

            if (showDownArrow)
            {
                sprA.setFrame(0);
                sprA.setTransform(0);
                sprA.setPosition(rectC[8].x, boardRect.bottom() - ((Layer)sprA).getHeight());
                sprA.paint(graphics);
            }
        }

        // scrollY shifts boxA inside menuRect2, so a larger value shows later lines.
        boxA.drawText(graphics,menuRect2,scrollY,20);
    }

    /**
     * Resets the clip as well as the colour, so that clips set by earlier drawing do not carry
     * over.
     */
    private void clearScreen(Graphics graphics)
    {
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        graphics.setColor(0, 20, 80);
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    /**
     * Draws the top bar. It tiles sprite 16 from left cap, middle and right cap, writes the status
     * string and the score in font 1, draws a gauge with sprite 15 frames under a clip, and
     * finishes with the mode icon centred over the board.
     */
    private void drawLineUp(Graphics graphics)
    {
        Sprite sprEdge = Resources.sprites[15];
        Sprite sprCornerLeft = Resources.sprites[14];
        Sprite modeIcon = Resources.sprites[21];
        sprCornerLeft.setPosition(0, boardRect.y - ((Layer)sprCornerLeft).getHeight());
        // Sprite 14 is mirrored for the top-left corner. drawLineDown draws it unmirrored at the
        // bottom.
        sprCornerLeft.setTransform(Sprite.TRANS_MIRROR);

        sprCornerLeft.setFrame(0);
        sprCornerLeft.paint(graphics);


        Sprite sCornerRightSet = Resources.sprites[16];

        sCornerRightSet.setFrame(0);
        sCornerRightSet.setPosition(5, 0 + ((Layer)sprEdge).getHeight() / 8);
        sCornerRightSet.paint(graphics);

        sCornerRightSet.setFrame(1);
        // Middle tiles start just right of the left cap and stop before the right cap's x.
        // Example: 40-pixel tiles on a 240-pixel screen go at 45, 85, 125 and 165, and the loop
        // ends before 195, where the right cap is drawn.
        for (int posX = 5 + ((Layer)sCornerRightSet).getWidth(); posX < MainCanvas.screenWidth - 5 - ((Layer)sCornerRightSet).getWidth(); posX += ((Layer)sCornerRightSet).getWidth())
        {
            sCornerRightSet.setPosition(posX, 0 + ((Layer)sprEdge).getHeight() / 8);
            sCornerRightSet.paint(graphics);
        }

        sCornerRightSet.setFrame(2);
        sCornerRightSet.setPosition(MainCanvas.screenWidth - 5 - ((Layer)sCornerRightSet).getWidth(), 0 + ((Layer)sprEdge).getHeight() / 8);
        sCornerRightSet.paint(graphics);

        BitmapFont smallFont = Resources.fonts[1];
        Rect leftClip = new Rect(5, 0 + ((Layer)sprEdge).getHeight() / 8, ((Layer)sCornerRightSet).getWidth(), ((Layer)sCornerRightSet).getHeight());
        String status =" ";
        // Modes other than 1, 4, 6 and 7 show moves left, for example moveLimit 30 with
        // moveCount 12 gives " m:18". Mode 7 shows moves made. Timed modes show seconds left
        // only in the last 10.
        if(mode!=1 && mode!=7 && mode!=4 && mode!=6)
        {
            // Example: moveLimit 30 with moveCount 12 appends "m:18" to the leading space.
            status = status+"m:"+Integer.toString(Config.moveLimit-MainCanvas.moveCount);
        }
        else if(mode==7)
        {
            status = " m:"+Integer.toString(MainCanvas.moveCount);
        }
        else if((mode==1 || mode==4 || mode==6) && Config.timeLimit - RecordStore.confStore.getElapsed() < 10L)
        {
            // Example: timeLimit 60 with getElapsed() at 55 gives " 5". From 10 down the status is
            // just the leading space.
            status = " "+Integer.toString((int)Config.timeLimit - RecordStore.confStore.getElapsed());
        }

        if(mode==3)
        {
             // The remaining count is floored at zero in the display. Example: goal 10 with 4
             // taken appends "d6", and 12 taken appends "d0".
             if ((Config.itemsToCollect -ConfigStore.itemsTaken)>=0)
             {
                 status = status + "d"+(Config.itemsToCollect -ConfigStore.itemsTaken);
             }
             else
             {
                 status = status + "d0";
             }

        }
        if(mode==2)
        {
            if ((Config.itemsToDestroy -ConfigStore.itemsTaken)>=0)
            {
                status = status + "d"+(Config.itemsToDestroy -ConfigStore.itemsTaken);
                System.out.println((Config.itemsToDestroy -ConfigStore.itemsTaken)+" "+Config.itemsToDestroy+" "+ConfigStore.itemsTaken);
            }
            else
            {
                status = status + "d0";
            }
        }
        // Mode 6 combines the destroy counter with the last-ten countdown, so it can show both,
        // such as " d3 7".
        if(mode==6)
        {
            if ((Config.itemsToDestroy -ConfigStore.itemsTaken)>=0)
            {
                status = status + "d"+(Config.itemsToDestroy -ConfigStore.itemsTaken);
                if (Config.timeLimit - RecordStore.confStore.getElapsed() < 10L)
                {
                    status = status + " "+Integer.toString((int)Config.timeLimit - RecordStore.confStore.getElapsed());
                }

            }
            else
            {
                status = status + "d0";
                if (Config.timeLimit - RecordStore.confStore.getElapsed() < 10L)
                {
                    status = status + " "+Integer.toString((int)Config.timeLimit - RecordStore.confStore.getElapsed());
                }
            }
        }



        // The status string starts one font advance inside the left tile, and its y is worked out
        // from the tile's top and height.
        smallFont.drawChars(graphics, status.toCharArray(), leftClip.x +smallFont.getAdvance(), (leftClip.y + leftClip.height) / 2 + smallFont.getHeight() / 4, 6);


        // This overwrites the static heightRect from layout with the gauge sprite's height, and
        // the clip below uses it.
        heightRect = ((Layer)sprEdge).getHeight();
        sprEdge.setPosition(boardRect.centerX() - (((Layer)sprEdge).getWidth() >> 1), 0);

        sprEdge.setFrame(1);
        sprEdge.paint(graphics);

        try
        {
            // The score text starts just right of the gauge sprite, which is centred on the board.
            Rect scoreRect = new Rect(boardRect.centerX() - (((Layer)sprEdge).getWidth() >> 1) + ((Layer)sprEdge).getWidth(), 0 + ((Layer)sprEdge).getHeight() / 8, ((Canvas)canvas).getWidth(), ((Layer)sCornerRightSet).getHeight());
            smallFont.drawChars(graphics, ("*" + ":" + Integer.toString(RecordStore.confStore.getScore())).toCharArray(), scoreRect.x, (scoreRect.y + scoreRect.height) / 2 + smallFont.getHeight() / 4, 6);
            // progress bar: the clip limits the filled frame to the current level
            if(mode != Config.modeTime)
            {
                // Frame 0 is drawn under the clip, then frame 1 over the whole sprite, then frame
                // 0 under the clip again, so frame 0 ends on top inside the clipped band.
                graphics.setClip(boardRect.centerX() - (heightRect >> 1), (256 - heightRect * RecordStore.confStore.getFillLevel()) >> 8, ((Layer)sprEdge).getWidth(), ((Layer)sprEdge).getHeight() - ((Layer)sprCornerLeft).getHeight());
                sprEdge.setFrame(0);
                sprEdge.paint(graphics);
                graphics.setClip(0,0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                sprEdge.setFrame(1);
                sprEdge.paint(graphics);
                graphics.setClip(boardRect.centerX() - (heightRect >> 1), (256 - heightRect * RecordStore.confStore.getFillLevel()) >> 8, ((Layer)sprEdge).getWidth(), ((Layer)sprEdge).getHeight() - ((Layer)sprCornerLeft).getHeight());
                sprEdge.setFrame(0);
                sprEdge.paint(graphics);
                graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            }
            else if(mode != Config.modeTimedItems)
            {
                graphics.setClip(boardRect.centerX() - (heightRect >> 1), (256 - heightRect * (int) (Config.timeLimit*1000L - RecordStore.confStore.getElapsed())) >> 8, ((Layer)sprEdge).getWidth(), ((Layer)sprEdge).getHeight() - ((Layer)sprCornerLeft).getHeight());
                sprEdge.setFrame(0);
                sprEdge.paint(graphics);
                graphics.setClip(0,0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                sprEdge.setFrame(1);
                sprEdge.paint(graphics);
                graphics.setClip(boardRect.centerX() - (heightRect >> 1), (256 - heightRect * (int) (Config.timeLimit*1000L - RecordStore.confStore.getElapsed())) >> 8, ((Layer)sprEdge).getWidth(), ((Layer)sprEdge).getHeight() - ((Layer)sprCornerLeft).getHeight());
                sprEdge.setFrame(0);
                sprEdge.paint(graphics);
                graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            }
        }
        catch (Exception e)
        {
        }

        // For modeMoves and modeEndless, frame 1 is painted again at the gauge position, on top of
        // what the gauge drew.
        if(mode==Config.modeMoves)
        {
            sprEdge.setFrame(1);
            sprEdge.paint(graphics);
        }
        if(mode==Config.modeEndless)
        {
            sprEdge.setFrame(1);
            sprEdge.paint(graphics);
        }

        // Several modes share an icon: 0 and 7 use frame 0, 2 and 6 use frame 3, and 4, 5 and 8
        // use frame 4. Any other mode keeps the frame the sprite already had.
        switch(mode)
        {
            case 0:
                modeIcon.setFrame(0);
                break;
            case 1:
                modeIcon.setFrame(1);
                break;
            case 2:
                modeIcon.setFrame(3);
                break;
            case 3:
                modeIcon.setFrame(2);
                break;
            case 4:
                modeIcon.setFrame(4);
                break;
            case 5:
                modeIcon.setFrame(4);
                break;
            case 6:
                modeIcon.setFrame(3);
                break;
            case 7:
               modeIcon.setFrame(0);
                break;
            case 8:
                modeIcon.setFrame(4);
                break;
        }

        // The icon is centred on the board horizontally and on half the gauge sprite's height
        // vertically.
        modeIcon.setPosition(boardRect.centerX() - modeIcon.getWidth() / 2,sprEdge.getHeight() / 2 - modeIcon.getHeight() / 2);
        modeIcon.paint(graphics);
    }

    /**
     * Bottom frame: sprite 14 at the board's bottom-left corner and sprite 18 centred on the
     * canvas just below it.
     */
    private void drawLineDown(Graphics graphics)
    {
        Sprite sprEdge = Resources.sprites[18];
        Sprite sprCornerLeft = Resources.sprites[14];

        sprCornerLeft.setPosition(0, boardRect.bottom());
        sprCornerLeft.setFrame(0);
        sprCornerLeft.paint(graphics);

        sprEdge.setFrame(0);
        sprEdge.setPosition(((Canvas)canvas).getWidth() / 2 - ((Layer)sprEdge).getWidth() / 2, boardRect.bottom() + ((Layer)sprCornerLeft).getHeight());
        sprEdge.paint(graphics);
    }
    /**
     * Soft-key backgrounds come from sprite 16 and their labels from sprite 0. The state chooses
     * the sides and label frames: 3 and 4 in play, 0 and 5 on a loss, 1 on a win, 9 on the right
     * in states 1 and 3, 1 on the left in states 4, 5 and 7, and 1 and 2 in states 6 and 8.
     */
    private void drawConfButtons(Graphics graphics)
    {
        Sprite sprCornerLeft = Resources.sprites[0];
        Sprite sCornerSet = Resources.sprites[16];


        if(state==0)
        {

            sCornerSet.setFrame(1);
            // The left background is frame 1 shifted half a width past the left edge plus frame 2
            // half a width in. The right side mirrors this with frames 1 and 0. Example: 40-pixel
            // tiles on a 240-pixel screen sit at x -20 and 20, and 220 and 180.
            sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(2);
            sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(1);
            sCornerSet.setPosition(((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(0);
            sCornerSet.setPosition(((((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1)))-((Layer)sCornerSet).getWidth(), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sprCornerLeft.setFrame(3);
            // This y centres the label on the button row: canvas height minus the button height,
            // plus half of it, minus half the label height.
            sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);

            sprCornerLeft.setFrame(4);
            sprCornerLeft.setPosition(MainCanvas.screenWidth-((Layer)sprCornerLeft).getWidth(), ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);
        }
        else if(state==2)
        {
            if(RecordStore.confStore.isLost())
            {
                sCornerSet.setFrame(1);
                sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
                sCornerSet.paint(graphics);

                sCornerSet.setFrame(2);
                sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
                sCornerSet.paint(graphics);

                sCornerSet.setFrame(1);
                sCornerSet.setPosition(((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
                sCornerSet.paint(graphics);

                sCornerSet.setFrame(0);
                sCornerSet.setPosition(((((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1)))-((Layer)sCornerSet).getWidth(), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
                sCornerSet.paint(graphics);

                sprCornerLeft.setFrame(0);
                sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
                sprCornerLeft.paint(graphics);

                sprCornerLeft.setFrame(5);
                sprCornerLeft.setPosition(MainCanvas.screenWidth-((Layer)sprCornerLeft).getWidth(), ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
                sprCornerLeft.paint(graphics);
            }
            else if(RecordStore.confStore.isWon())
            {
                sCornerSet.setFrame(1);
                sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
                sCornerSet.paint(graphics);

                sCornerSet.setFrame(2);
                sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
                sCornerSet.paint(graphics);

                sprCornerLeft.setFrame(1);
                // On a win only the left side is drawn, and its label x comes from rectC[0], which
                // layout placed at 0.
                sprCornerLeft.setPosition(rectC[0].x, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
                sprCornerLeft.paint(graphics);
            }
        }
        else if(state==3)
        {
            sCornerSet.setFrame(1);
            sCornerSet.setPosition(((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(0);
            sCornerSet.setPosition(((((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1)))-((Layer)sCornerSet).getWidth(), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);



            // States 1 and 3 draw only the right button, labelled with frame 9 of sprite 0.
            sprCornerLeft.setFrame(9);
            sprCornerLeft.setPosition(MainCanvas.screenWidth-((Layer)sprCornerLeft).getWidth(), ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);

        }
        else if(state==1)
        {
            sCornerSet.setFrame(1);
            sCornerSet.setPosition(((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(0);
            sCornerSet.setPosition(((((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1)))-((Layer)sCornerSet).getWidth(), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);



            sprCornerLeft.setFrame(9);
            sprCornerLeft.setPosition(MainCanvas.screenWidth-((Layer)sprCornerLeft).getWidth(), ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);

        }
        else if(state==4)
        {
            sCornerSet.setFrame(1);
            sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(2);
            sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sprCornerLeft.setFrame(1);
            sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);
        }
        else if(state==5)
        {
            sCornerSet.setFrame(1);
            sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(2);
            sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sprCornerLeft.setFrame(1);
            sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);
        }
        else if(state==7)
        {

            sCornerSet.setFrame(1);
            sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(2);
            sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);



            sprCornerLeft.setFrame(1);
            sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);
        }
        else if(state==6)
        {
            sCornerSet.setFrame(1);
            sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(2);
            sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(1);
            sCornerSet.setPosition(((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(0);
            sCornerSet.setPosition(((((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1)))-((Layer)sCornerSet).getWidth(), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sprCornerLeft.setFrame(1);
            sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);

            sprCornerLeft.setFrame(2);
            sprCornerLeft.setPosition(MainCanvas.screenWidth-((Layer)sprCornerLeft).getWidth(), ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);
        }
        else if(state==8)
        {
            sCornerSet.setFrame(1);
            sCornerSet.setPosition(0-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(2);
            sCornerSet.setPosition(0+(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(1);
            sCornerSet.setPosition(((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sCornerSet.setFrame(0);
            sCornerSet.setPosition(((((Canvas)canvas).getWidth()-(((Layer)sCornerSet).getWidth()>>1)))-((Layer)sCornerSet).getWidth(), ((Canvas)canvas).getHeight()-((Layer)sCornerSet).getHeight());
            sCornerSet.paint(graphics);

            sprCornerLeft.setFrame(1);
            sprCornerLeft.setPosition(0, ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);

            sprCornerLeft.setFrame(2);
            sprCornerLeft.setPosition(MainCanvas.screenWidth-((Layer)sprCornerLeft).getWidth(), ((Canvas)canvas).getHeight() -((Layer)sCornerSet).getHeight()+(((Layer)sCornerSet).getHeight()>>1)-(( (Layer)sprCornerLeft).getHeight()>>1));
            sprCornerLeft.paint(graphics);
        }
    }
    /**
     * panelRect is the same object as boardRect, so this fills the board area. Image 15 is then
     * drawn with anchor 20 (TOP | LEFT) at the screen's left edge and the board's top.
     */
    private void drawPanel(Graphics graphics)
    {

        graphics.setColor(10, 60, 120);
        graphics.fillRect(panelRect.x, panelRect.y, panelRect.width, panelRect.height);
        graphics.drawImage(Resources.images[15], 0, panelRect.y, 20);
    }

    /**
     * Chooses the win or loss layout from confStore. If neither holds, nothing is drawn.
     */
    private void drawResult(Graphics graphics)
    {
        String txt="";
        if(RecordStore.confStore.isWon())
        {
            drawWinResult(graphics);
        }
        else if(RecordStore.confStore.isLost())
        {
            drawLossResult(graphics);
        }
    }
    /**
     * Shows star images, the title (text 56), a base score, the limit bonus, a mode bonus for
     * modes 2 and 3, and the total near the panel bottom. The base is the total minus all three
     * bonuses. Example: 1200 with bonuses 100, 50 and 0 gives 1050.
     */
    private void drawWinResult(Graphics graphics)
    {
        BitmapFont smallFont = Resources.fonts[1];
        BitmapFont txFNT = Resources.fonts[3];

        Image forCount =  Resources.images[21];
        String stringThakol = " ";
        int ynew = panelRect.y + smallFont.getHeight() ;
        int theScore= RecordStore.confStore.getScore();
        // Three stars use anchor 17 (TOP | HCENTER) at mid-screen and one width to either side.
        // Two stars use anchors 20 and 24 (TOP | LEFT and TOP | RIGHT) so they meet at mid-screen.
        // A score below star1Goal shows none.
        if (theScore >= Config.star3Goal)
        {
            stringThakol="***";
            graphics.drawImage(forCount, (MainCanvas.screenWidth>>1), ynew+txFNT.getHeight()*2, 17);
            graphics.drawImage(forCount, (MainCanvas.screenWidth>>1)-forCount.getWidth(), ynew+txFNT.getHeight()*2, 17);
            graphics.drawImage(forCount, (MainCanvas.screenWidth>>1)+forCount.getWidth(), ynew+txFNT.getHeight()*2, 17);
        }
        else if (theScore >= Config.star2Goal)
        {
            stringThakol="**";
            graphics.drawImage(forCount, (MainCanvas.screenWidth>>1), ynew+txFNT.getHeight()*2, 20);
            graphics.drawImage(forCount, (MainCanvas.screenWidth>>1), ynew+txFNT.getHeight()*2, 24);
        }
        else if (theScore >= Config.star1Goal)
        {
            stringThakol="*";
            graphics.drawImage(forCount, (MainCanvas.screenWidth>>1), ynew+txFNT.getHeight()*2, 17);
        }


        char[] titleChars = Resources.texts[0].getString(56).toCharArray();
        txFNT.drawChars(graphics, titleChars, MainCanvas.screenWidth>>1, ynew, 17);

        char[] baseChars = (Resources.texts[0].getString(10)+ " : " + (theScore-RecordStore.confStore.getLimitBonus()-RecordStore.confStore.getDestroyBonus()-RecordStore.confStore.getCollectBonus())).toCharArray();
        // Base and limit lines sit around mid-screen, one font line above and half a line below.
        // The optional mode line goes two lines below.
        txFNT.drawChars(graphics, baseChars, MainCanvas.screenWidth>>1, (MainCanvas.screenHeight>>1)-txFNT.getHeight(), 17);

        char[] countAChars = (Resources.texts[0].getString(57) +" : "+ RecordStore.confStore.getLimitBonus()).toCharArray();
        txFNT.drawChars(graphics, countAChars, MainCanvas.screenWidth>>1, (MainCanvas.screenHeight>>1)+(txFNT.getHeight()>>1), 17);

        if(mode==2 )
        {
            char[] extraChars = (Resources.texts[0].getString(59) +" : "+ RecordStore.confStore.getDestroyBonus()).toCharArray();
            txFNT.drawChars(graphics, extraChars, MainCanvas.screenWidth>>1, (MainCanvas.screenHeight>>1)+(txFNT.getHeight()*2), 17);
        }
        else if(mode==3 )
        {
            char[] extraChars = (Resources.texts[0].getString(58) +" : "+ RecordStore.confStore.getCollectBonus()).toCharArray();
            txFNT.drawChars(graphics, extraChars, MainCanvas.screenWidth>>1, (MainCanvas.screenHeight>>1)+(txFNT.getHeight()*2), 17);
        }

        char[] totalChars = ("TOTAL : "+theScore).toCharArray();
        txFNT.drawChars(graphics, totalChars, MainCanvas.screenWidth>>1, panelRect.bottom()- txFNT.getHeight()*2, 17);


    }
    /**
     * Loss layout: title text 60 near the panel top, text 52 above mid-screen, a reason two lines
     * under the title and the total one line above the panel bottom.
     */
    private void drawLossResult(Graphics graphics)
    {
        BitmapFont smallFont = Resources.fonts[1];
        BitmapFont txFNT = Resources.fonts[3];

        String stringThakol = " ";
        int ynew = panelRect.y + smallFont.getHeight() ;
        int theScore= RecordStore.confStore.getScore();
        if (theScore >= Config.star3Goal)
        {
            stringThakol="***";
        }
        else if (theScore >= Config.star2Goal)
        {
            stringThakol="**";
        }
        else if (theScore >= Config.star1Goal)
        {
            stringThakol="*";
        }


        char[] titleChars = Resources.texts[0].getString(60).toCharArray();
        txFNT.drawChars(graphics, titleChars, MainCanvas.screenWidth>>1, ynew, 17);

        char[] reasonChars = Resources.texts[0].getString(52).toCharArray();
        txFNT.drawChars(graphics, reasonChars, MainCanvas.screenWidth>>1, (MainCanvas.screenHeight>>1)-txFNT.getHeight(), 17);

        // message for the way the level was lost
        char[] kindChars;
        // Kinds 1 to 4 pick texts 63, 61, 64 and 62. Any other value falls back to 61, the same
        // text as kind 2.
        switch (RecordStore.confStore.getResultKind())
        {
            case 1:
                kindChars = Resources.texts[0].getString(63).toCharArray();
                break;
            case 2:
                kindChars = Resources.texts[0].getString(61).toCharArray();
                break;
            case 3:
                kindChars = Resources.texts[0].getString(64).toCharArray();
                break;
            case 4:
                kindChars = Resources.texts[0].getString(62).toCharArray();
                break;
            default:
                kindChars = Resources.texts[0].getString(61).toCharArray();
                break;
        }
        txFNT.drawChars(graphics, kindChars, MainCanvas.screenWidth>>1, ynew+txFNT.getHeight()*2, 17);

        char[] totalChars = ("TOTAL : "+theScore).toCharArray();
        txFNT.drawChars(graphics, totalChars, MainCanvas.screenWidth>>1, panelRect.bottom()- txFNT.getHeight(), 17);

    }
    /**
     * Returns the stars of the first entry in list 0 of the classic or bonus store. A null or empty
     * list gives 0.
     */
    private int getTopStars()
    {
        Vector list;
        int count;
        if (!bonus)
        {
            list = RecordStore.scoresStore.getEntries(0);
            count = 0;
            if (list != null) {
                count = list.size();
            }

            ScoreEntry dataItem = null;

            if(count > 0)
            {
                dataItem = (ScoreEntry)list.elementAt(0);
                return dataItem.stars;
            }
            return 0;
        }
        else
        {
            list = RecordStore.bonusStore.getEntries(0);
            count = 0;
            if (list != null) {
                count = list.size();
            }

            ScoreEntry dataItem = null;

            if(count > 0)
            {
                dataItem = (ScoreEntry)list.elementAt(0);
                return dataItem.stars;
            }
            return 0;
        }

    }

    /**
     * Draws the four menu rows at rectC[3], [4], [6] and [5]. Each row has a tiled bar, an icon
     * from sprite 15, a boxD label and a symbol from sprite 17. The labels are texts 25, 26 or 27
     * depending on sound, 22 and 19, and the symbol frames are 5, 3 or 4, 1 and 6.
     */
    private void drawGameMenu(Graphics graphics)
    {
        Sprite rowIcon = Resources.sprites[15];
        Layer sCenter = Resources.sprites[16];
        Sprite sprCornerRightSet = Resources.sprites[17];
        Image imgCenter = Resources.images[17];

        boxD.setText(Resources.texts[0].getString(24),mainRect.width);


        int rowOffset = 0;
        int heightOfIcon = 1;

        // This centres the bar on the row. Example: a 32-pixel row with a 20-pixel bar gives an
        // offset of 6.
        rowOffset = rowIcon.getHeight()/2-sCenter.getHeight()/2;


        Sprite sprLava2;
        // The selected row's bar uses sprite 16 and every other row uses sprite 23. Each row
        // repeats this choice.
        if (selectedIndex == 3)
        {
            sprLava2 = Resources.sprites[16];
        }
        else
        {
            sprLava2 = Resources.sprites[23];
        }


        sprLava2.setFrame(0);
        sprLava2.setPosition(5, rowOffset+rectC[3].y);
        sprLava2.paint(graphics);

        sprLava2.setFrame(1);
        // posX starts one tile in and 5 is added when placing, matching the 5-pixel margin of the
        // left cap.
        for (int posX = ((Layer)sprLava2).getWidth(); posX < MainCanvas.screenWidth - 5 - ((Layer)sprLava2).getWidth(); posX += ((Layer)sprLava2).getWidth())
        {
            sprLava2.setPosition(5 + posX, rowOffset+rectC[3].y);
            sprLava2.paint(graphics);
        }

        sprLava2.setFrame(2);
        // 5 + screenWidth - width - 10 equals screenWidth - width - 5, so the right cap sits 5
        // pixels inside the right edge.
        sprLava2.setPosition(5  + MainCanvas.screenWidth - ((Layer)sprLava2).getWidth()-10, rowOffset+rectC[3].y);
        sprLava2.paint(graphics);

        if (selectedIndex == 4)
        {
            sprLava2 = Resources.sprites[16];
        }
        else
        {
            sprLava2 = Resources.sprites[23];
        }

        sprLava2.setFrame(0);
        sprLava2.setPosition(5, rowOffset+rectC[4].y);
        sprLava2.paint(graphics);

        sprLava2.setFrame(1);
        for (int posX = ((Layer)sprLava2).getWidth(); posX < MainCanvas.screenWidth - 5 - ((Layer)sprLava2).getWidth(); posX += ((Layer)sprLava2).getWidth())
        {
            sprLava2.setPosition(5 + posX, rowOffset+rectC[4].y);
            sprLava2.paint(graphics);
        }

        sprLava2.setFrame(2);
        sprLava2.setPosition(5  + MainCanvas.screenWidth - ((Layer)sprLava2).getWidth()-10, rowOffset+rectC[4].y);
        sprLava2.paint(graphics);

        if (selectedIndex == 6)
        {
            sprLava2 = Resources.sprites[16];
        }
        else
        {
            sprLava2 = Resources.sprites[23];
        }

        sprLava2.setFrame(0);
        sprLava2.setPosition(5, rowOffset+rectC[6].y);
        sprLava2.paint(graphics);

        sprLava2.setFrame(1);
        for (int posX = ((Layer)sprLava2).getWidth(); posX < MainCanvas.screenWidth - 5 - ((Layer)sprLava2).getWidth(); posX += ((Layer)sprLava2).getWidth())
        {
            sprLava2.setPosition(5 + posX, rowOffset+rectC[6].y);
            sprLava2.paint(graphics);
        }

        sprLava2.setFrame(2);
        sprLava2.setPosition(5  + MainCanvas.screenWidth - ((Layer)sprLava2).getWidth()-10, rowOffset+rectC[6].y);
        sprLava2.paint(graphics);

        if (selectedIndex == 5)
        {
            sprLava2 = Resources.sprites[16];
        }
        else
        {
            sprLava2 = Resources.sprites[23];
        }

        sprLava2.setFrame(0);
        sprLava2.setPosition(5, rowOffset+rectC[5].y);
        sprLava2.paint(graphics);

        sprLava2.setFrame(1);
        for (int posX = ((Layer)sprLava2).getWidth(); posX < MainCanvas.screenWidth - 5 - ((Layer)sprLava2).getWidth(); posX += ((Layer)sprLava2).getWidth())
        {
            sprLava2.setPosition(5 + posX, rowOffset+rectC[5].y);
            sprLava2.paint(graphics);
        }

        sprLava2.setFrame(2);
        sprLava2.setPosition(5  + MainCanvas.screenWidth - ((Layer)sprLava2).getWidth()-10, rowOffset+rectC[5].y);
        sprLava2.paint(graphics);


        Rect labelRect = new Rect(5 + sprLava2.getWidth() / 2 +rowIcon.getWidth()  , rectC[2].y+rowOffset, canvas.getWidth(), sprLava2.getHeight());

        Rect labelRectA = new Rect(5 + sprLava2.getWidth() / 2 +rowIcon.getWidth()  , rectC[3].y+rowOffset, canvas.getWidth(), sprLava2.getHeight());

        // heightOfIcon is 1, so the selected row shows frame 1 of sprite 15 and the other rows
        // show frame 0.
        rowIcon.setFrame(0 + ((selectedIndex == 3) ? heightOfIcon : 0));
        rowIcon.setPosition(
                5 + ((Layer)sprLava2).getWidth() / 2, rectC[3].y);

        rowIcon.paint(graphics);

        boxD.setText(Resources.texts[0].getString(25),mainRect.width);
        labelRectA.y = rectC[3].y + ((Layer)sprLava2).getHeight()/4;
        boxD.drawText(graphics, labelRectA, 0, 6);
        sprCornerRightSet.setFrame(5);
        sprCornerRightSet.setPosition(5 + sprLava2.getWidth() / 2 + rowIcon.getWidth() / 2- sprCornerRightSet.getWidth() / 2,
                rectC[3].y+rowIcon.getHeight() /2 -sprCornerRightSet.getHeight()/ 2);
        sprCornerRightSet.paint(graphics);

        rowIcon.setFrame(0 + ((selectedIndex == 4) ? heightOfIcon : 0));
        rowIcon.setPosition(5 + sprLava2.getWidth() / 2, rectC[4].y);
        rowIcon.paint(graphics);


        // The label and the symbol frame both follow the live audio flag, so toggling sound
        // changes this row on the next paint.
        boxD.setText(((MainCanvas.audio.isEnabled()) ? Resources.texts[0].getString(26) : Resources.texts[0].getString(27)), mainRect.width);
        labelRectA.y = rectC[4].y + ((Layer)sprLava2).getHeight()/4;
        boxD.drawText(graphics, labelRectA, 0, 6);

        sprCornerRightSet.setFrame(((MainCanvas.audio.isEnabled()) ? 3 : 4));
        sprCornerRightSet.setPosition(5 + sprLava2.getWidth() / 2 + rowIcon.getWidth() / 2- sprCornerRightSet.getWidth() / 2,
                rectC[4].y+rowIcon.getHeight() /2 -sprCornerRightSet.getHeight()/ 2);

        sprCornerRightSet.paint(graphics);

        rowIcon.setFrame(0 + ((selectedIndex == 6) ? heightOfIcon : 0));
        rowIcon.setPosition(5 + sprLava2.getWidth() / 2, rectC[6].y);
        rowIcon.paint(graphics);

        boxD.setText(Resources.texts[0].getString(22),mainRect.width);
        // This row uses labelRect instead of labelRectA, but both share the same x and only y is
        // set before drawing.
        labelRect.y = rectC[6].y + ((Layer)sprLava2).getHeight()/4;
        boxD.drawText(graphics, labelRect, 0, 6);

        sprCornerRightSet.setFrame(1);
        sprCornerRightSet.setPosition(5 + sprLava2.getWidth() / 2 + rowIcon.getWidth() / 2- sprCornerRightSet.getWidth() / 2,
                rectC[6].y+rowIcon.getHeight() /2 -sprCornerRightSet.getHeight()/ 2);
        sprCornerRightSet.paint(graphics);

        rowIcon.setFrame(0 + ((selectedIndex == 5) ? heightOfIcon : 0));
        rowIcon.setPosition(5 + sprLava2.getWidth() / 2, rectC[5].y);
        rowIcon.paint(graphics);


        boxD.setText(Resources.texts[0].getString(19),mainRect.width);
        labelRectA.y = rectC[5].y + ((Layer)sprLava2).getHeight()/4;
        boxD.drawText(graphics, labelRectA, 0, 6);

        sprCornerRightSet.setFrame(6);
        sprCornerRightSet.setPosition(5 + sprLava2.getWidth() / 2 + rowIcon.getWidth() / 2- sprCornerRightSet.getWidth() / 2,
                rectC[5].y+rowIcon.getHeight() /2 -sprCornerRightSet.getHeight()/ 2);
        sprCornerRightSet.paint(graphics);
    }

    /**
     * Keys are handled per state, then a single repaint is requested for every key in every state.
     * State 7 ignores all keys.
     */
    public void onKeyPressed(int i)
    {
        switch(state) {
            case 7:

                break;
            case 4:
                // The first press with introPage at 0 stays in state 4 and bumps introPage. The intro
                // then shows its mode-specific page, and a second press moves on to state 5. Once
                // introPage is 1, one press is enough.
                if(KeyInput.isLeftSoftKey(i))
                {
                    if(MainCanvas.introPage==0)
                    {
                        state=4;
                        MainCanvas.introPage++;
                    }
                    else if(MainCanvas.introPage==1)
                    {
                        state=5;
                    }


                }
                break;
            // In play, the right soft key opens the menu and the left calls selectAction. The
            // digit checks come before the direction and fire groups, so those four codes never
            // reach confStore.
            case 0:
                if(KeyInput.isRightSoftKey(i))
                {
                    openGameMenu();
                }
                else if(KeyInput.isLeftSoftKey(i))
                {
                    RecordStore.confStore.selectAction();
                }
                // digit keys 1, 3, 9 and 7 are ignored
                else if(i==49)
                {
                }
                else if(i==51)
                {
                }
                else if(i==57)
                {
                }
                else if(i==55)
                {
                }
                else if(KeyInput.matchesGroup(3,i))
                {
                    RecordStore.confStore.keyLeft();

                }
                else if(KeyInput.matchesGroup(4,i))
                {
                    RecordStore.confStore.keyRight();
                }
                else if(KeyInput.matchesGroup(1,i))
                {
                    RecordStore.confStore.keyUp();
                }
                else if(KeyInput.matchesGroup(2,i))
                {
                    RecordStore.confStore.keyDown();
                }
                else if(KeyInput.matchesGroup(5,i))
                {
                    RecordStore.confStore.keyFire();
                }

                break;
            // In the menu the same four codes are ignored, and every other key goes to
            // handleMenuKey.
            case 1:
                if(i==49)
                {
                }
                else if(i==51)
                {
                }
                else if(i==57)
                {
                }
                else if(i==55)
                {
                }
                else       handleMenuKey(i);
                break;
            case 2:
                handleGameKey(i);
                break;
            case 3:
                if(i==49)
                {
                }
                else if(i==51)
                {
                }
                else if(i==57)
                {
                }
                else if(i==55)
                {
                }
                else
                {
                    // Returns to the menu with the help row (6) selected, the scroll reset and the
                    // arrows set back to the top-of-text pair.
                    if(KeyInput.isRightSoftKey(i))
                    {
                        state=1;
                        scrollY=0;
                        showUpArrow =false;
                        showDownArrow =true;
                        selectedIndex = 6;
                        resetInput();
                    }
                }

                break;
            case 6:


                // Restart from state 6: Config is selected again, the moves are zeroed and
                // confStore is set up with its own getMode(). Modes 5 and 4 start at startSpeed
                // and the rest at 1, and play resumes at once.
                if(KeyInput.isLeftSoftKey(i))
                {

                    if(!bonus)
                    {
                        Config.selectClassic(level);
                    }
                    else Config.selectBonus(level);

                    MainCanvas.moveCount=0;

                    int initialLevel;
                    if(mode== 5 || mode==4)
                    {
                        initialLevel=Config.startSpeed;
                    }
                    else
                    {
                        initialLevel=1;
                    }

                    RecordStore.confStore.setupLevel( RecordStore.confStore.getMode(), initialLevel,Config.spawnCount, Config.spawnDelay);
                   state=0;
                   resetInput();
                }
                else if(KeyInput.isRightSoftKey(i))
                {
                   state=1;
                    resetInput();
                }
                break;
            case 8:

                    // Both soft keys are checked, so a code that matched both would go to the menu
                    // and then also switch screens.
                    if (KeyInput.isRightSoftKey(i))
                    {
                        state = 1;
                    }
                    if (KeyInput.isLeftSoftKey(i))
                    {
                        // Leaving for MenuScene 0 swaps the music only when audio is enabled.
                        this.canvas.switchScreen(new MenuScene(this.canvas, 0));
                        if(MainCanvas.audio.isEnabled())
                        {
                            MainCanvas.audio.stopAll();
                            MainCanvas.audio.play(ScreenId.MENU_MUSIC,-1);
                        }
                        resetInput();
                    }
                break;
            case 5:
                // The goal text waits for the left soft key to start play.
                if(KeyInput.isLeftSoftKey(i))
                {
                    state=0;
                }
                break;

        }
         ((Canvas)canvas).repaint();
    }

    /**
     * Opens the in-game menu after the same pause-if-not-open and start sequence on record
     * indexFor(0), which is 0.
     */
    private void openGameMenu()
    {
        int recordIndex = indexFor(0);
        if (!RecordStore.records[recordIndex].isOpen())
        {
            RecordStore.records[recordIndex].pause();
        }
        RecordStore.records[recordIndex].start();
        state=1;
    }
    /**
     * Up (group 1) and down (group 2) move around a ring: going down, 3 to 4 to 6 to 5 and back to
     * 3, and going up the reverse. Fire (group 5) acts on the row: 3 opens state 6, 4 toggles
     * sound, 5 opens state 8 and 6 opens the text. For any other selectedIndex, only the right
     * soft key check below applies.
     */
    private void handleMenuKey(int key)
    {
        switch (selectedIndex)
        {
            case 3:
                if (KeyInput.matchesGroup(1, key))
                {
                    selectedIndex = 5;
                } else if (KeyInput.matchesGroup(2, key)) {
                    selectedIndex = 4;
                } else if (KeyInput.matchesGroup(5, key)) {
                    state=6;
                    ((Canvas) canvas).repaint();
                }
                break;

            case 4:
                if (KeyInput.matchesGroup(1, key))
                {
                    selectedIndex = 3;
                }
                else if (KeyInput.matchesGroup(2, key))
                {
                    selectedIndex = 6;
                }
                else if (KeyInput.matchesGroup(5, key))
                {
                    // The toggle keeps Options.soundEnabled equal to the audio flag. Enabling
                    // plays the game music at once.
                    if (MainCanvas.audio.isEnabled())
                    {
                        MainCanvas.audio.setEnabled(false);
                        Options.soundEnabled = false;
                        MainCanvas.audio.stopAll();
                    }
                    else
                    {
                        MainCanvas.audio.setEnabled(true);
                        Options.soundEnabled = true;
                        MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                    }

                }
                break;

            case 5:
                if (KeyInput.matchesGroup(1, key)) {
                    selectedIndex = 6;
                } else if (KeyInput.matchesGroup(2, key)) {
                    selectedIndex = 3;
                }
                else if (KeyInput.matchesGroup(5, key))
                {
                    state=8;
                }
                break;

            case 6:
                if (KeyInput.matchesGroup(1, key))
                {
                    selectedIndex = 4;
                }
                else if (KeyInput.matchesGroup(2, key))
                {
                    selectedIndex = 5;
                }
                else if (KeyInput.matchesGroup(5, key))
                {
                    state=3;

                }
                break;
        }
        // Checked after the switch for any selection. The right soft key closes the menu back to
        // play and clears the input.
        if(KeyInput.isRightSoftKey(key))
        {

            state=0;
            resetInput();
            System.out.println("Som sa az utut");
        }
    }

    /**
     * Keys on the result screen. On a loss, the right soft key leaves for MenuScene 0 and the left
     * restarts into the goal text. On a win, the left saves and moves to level select, and fire
     * copies the score into confirmedScore. If neither holds, keys do nothing.
     */
    private void handleGameKey(int key)
    {
        if (RecordStore.confStore.isLost())
        {
            if(KeyInput.isRightSoftKey(key))
            {
                resetInput();
                inputText="";
                this.canvas.switchScreen(new MenuScene(this.canvas, 0));
                if(MainCanvas.audio.isEnabled())
                {
                    MainCanvas.audio.stopAll();
                    MainCanvas.audio.play(ScreenId.MENU_MUSIC,-1);
                }
            }
            else if(KeyInput.isLeftSoftKey(key))
            {
                inputText="";


                resetInput();
                if(!bonus)
                {
                    Config.selectClassic(level);
                }
                else Config.selectBonus(level);
                MainCanvas.moveCount=0;
                int initialLevel;

                // Both branches go to state 5 and set up confStore. Only the starting level
                // differs: startSpeed for modes 5 and 4, and 1 otherwise.
                if(mode== 5 || mode==4)
                {
                    state=5;

                    initialLevel=Config.startSpeed;
                    RecordStore.confStore.setupLevel( RecordStore.confStore.getMode(), initialLevel,Config.spawnCount, Config.spawnDelay);
                }
                else
                {
                    state=5;
                    if(!bonus)
                    {
                        Config.selectClassic(level);
                    }
                    else Config.selectBonus(level);
                    initialLevel=1;
                    RecordStore.confStore.setupLevel( RecordStore.confStore.getMode(), initialLevel,Config.spawnCount, Config.spawnDelay);
                }

                // All audio stops first, and the game music restarts only if audio is enabled.
                MainCanvas.audio.stopAll();
                if(MainCanvas.audio.isEnabled())
                {
                    MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                }
            }
        }
        else if (RecordStore.confStore.isWon())
        {
            if (KeyInput.isLeftSoftKey(key))
            {
                state=5;

                inputText="";
                resetInput();
                // saveResult runs before the pack bump and the screen switch, so the result is
                // stored under this level first.
                saveResult();
                // levelPack moves 0 to 1 only at level 19 and 1 to 2 only at level 39. Each step
                // happens at most once, in that order.
                if(level==19)
                {
                    if(MainCanvas.levelPack==0)
                    {
                        MainCanvas.levelPack++;
                        MainCanvas.levelRow=0;
                        System.out.println("koooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo: "+MainCanvas.levelPack);
                    }

                }
                else if(level==39)
                {
                    if(MainCanvas.levelPack==1)
                    {
                        MainCanvas.levelPack++;
                        MainCanvas.levelRow=0;
                        System.out.println("koooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo: "+MainCanvas.levelPack);
                    }
                }

                // Classic wins return to LevelSelectScreen2 and bonus wins to LevelSelectScreen.
                if(!bonus)
                {
                    this.canvas.switchScreen(new LevelSelectScreen2(this.canvas,0));
                }
                else this.canvas.switchScreen(new LevelSelectScreen(this.canvas, 0));

                MainCanvas.audio.stopAll();
                if(MainCanvas.audio.isEnabled())
                {
                    MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
                }
            }
            else if (KeyInput.matchesGroup(5, key))
            {
                confirmedScore=RecordStore.confStore.getScore();
            }

        }

    }

    /**
     * A touch on the board during play goes straight to confStore. Otherwise each rectC index that
     * isAllowed opens in this state is hit-tested, and a hit sets selectedIndex. The loop does not
     * stop at a hit, so if areas overlap the last one hit keeps selectedIndex.
     */
    public void pointerPressed(int x, int y)
    {

        if (( (state==0) && boardRect.contains(x, y)))
        {
            // The flag is cleared before onPointer is called.
            ConfigStore.pointerActive = false;
            RecordStore.confStore.onPointer(x, y);
            return;
        }
        else
        {
            for (int i=0;i<rectC.length;i++)
            {
                if (isAllowed(i,state))
                {
                    if (rectC[i].contains(x, y))
                    {


                        selectedIndex = i;
                        switch(selectedIndex)
                        {
                            case 0:
                                if (state == 1)
                                {
                                    // Index 0 presses -6 in every state. pointerReleased later
                                    // replays it through onKeyPressed if it is still held.
                                    KeyInput.press(-6);
                                }
                                else
                                {
                                    KeyInput.press(-6);
                                }

                                break;
                            case 1:
                                if (state == 3)
                                {
                                    // In the text state, the right area returns to the menu at
                                    // once. pointerReleased then finds state 1 and replays -7 only
                                    // if that key is held.
                                    state=1;
                                    scrollY=0;
                                    showUpArrow =false;
                                    showDownArrow =true;
                                    ((Canvas)canvas).repaint();
                                }
                                else
                                {
                                    System.out.println("a som tu :D");
                                    KeyInput.press(-7);
                                    System.out.println("a som tu :D");
                                }

                                break;
                            // The sound row toggles on touch directly instead of going through a
                            // key press, with the same Options and music steps as handleMenuKey.
                            case 4:
                                if(MainCanvas.audio.isEnabled())
                                {
                                    MainCanvas.audio.setEnabled(false);
                                    Options.soundEnabled = false;
                                    MainCanvas.audio.stopAll();
                                }
                                else
                                {
                                    MainCanvas.audio.setEnabled(true);
                                    Options.soundEnabled = true;
                                    MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                                }
                                ((Canvas)canvas).repaint();
                                break;
                            default:
                                // Other hits press 53. On release it is replayed through
                                // onKeyPressed with selectedIndex already on the touched row, so
                                // handleMenuKey acts on that row.
                                KeyInput.press(53);
                                ((Canvas)canvas).repaint();
                                break;
                        }
                    }
                }
            }
        }
        System.out.println("Koniec metody "+state);
    }
    /**
     * Per state, the rectC indices that accept touches: play, result and states 6 and 8 take 0 and
     * 1; the menu takes 0 to 6; the text state takes only 1; states 4 and 5 take only 0. State 7
     * and any other state take none.
     */
    private boolean isAllowed(int i,int state)
    {
        if(state==0)
        {

            if(i==1)
            {
                return true;
            }
            if(i==0)
            {
                return true;
            }
        }
        else if(state==8)
        {
            if(i==1)
            {
                return true;
            }
            if(i==0)
            {
                return true;
            }
        }
        else if(state==1)
        {

            if(i==0)
            {
                return true;
            }
            if(i==1)
            {
                return true;
            }
            if(i==2)
            {
                return true;
            }
            if(i==3)
            {
                return true;
            }
            if(i==4)
            {
                return true;
            }
            if(i==6)
            {
                return true;
            }
            if(i==5)
            {
                return true;
            }
        }
        else if(state==3)
        {
            if(i==1)
            {
                return true;
            }
        }
        else if(state==2)
        {
            if(i==1)
            {
                return true;
            }
            if(i==0)
            {
                return true;
            }
        }
        else if(state==6)
        {
            if(i==1)
            {
                return true;
            }
            if(i==0)
            {
                return true;
            }
        }
        else if(state==3)
        {
            if(i==1)
            {
                return true;
            }
        }
        else if(state==5)
        {
            if(i==0)
            {
                return true;
            }

        }
        else if(state==4)
        {
            if(i==0)
            {
                return true;
            }

        }
        return false;
    }
    /**
     * In play, a drag on the board feeds confStore like a press. Otherwise, in the text state, a
     * drag inside mainRect's x range scrolls one half-line per event: down below mid-screen and up
     * above it, keeping clear of a band of sprite 0's height at each end.
     */
    public void pointerDragged(int x, int y)
    {

        if ((state==0) && boardRect.contains(x, y))
        {
            RecordStore.confStore.onPointer(x, y);
            return;
        }
        else
        {
            if(state==3)
            {
                // Drags in the text state are handled here before the drag-off check below.
                if(y>MainCanvas.screenHeight/2 && y<MainCanvas.screenHeight-Resources.sprites[0].getHeight())
                {
                    if(x>=mainRect.x && x<=mainRect.x+mainRect.width)
                    {
                        scrollDown();
                    }

                }
                else if(y<MainCanvas.screenHeight/2 && y>0+Resources.sprites[0].getHeight())
                {
                    if(x>=mainRect.x && x<=mainRect.x+mainRect.width)
                    {
                        scrollUp();
                    }

                }
            }
            // Dragging off the touched area releases its key code, so pointerReleased will not
            // replay it. In the text state, leaving area 1 returns to the menu.
            if(!rectC[selectedIndex].contains(x, y))
            {
                switch(selectedIndex)
                {
                    case 0:
                        KeyInput.release(-6);
                        break;
                    case 1:
                        if (state == 3)
                        {
                            state=1;
                            scrollY=0;
                            showUpArrow =false;
                            showDownArrow =true;
                        }
                        else
                        {
                            KeyInput.release(-7);
                        }
                        break;
                    default:
                        KeyInput.release(53);
                        if(state==1)
                        {
                            // In the menu, selectedIndex then drops to 1, so drawGameMenu
                            // highlights no row.
                            selectedIndex=1;
                            ((Canvas)canvas).repaint();
                        }
                        break;
                }
            }
        }

        System.out.println(state);
    }
    /**
     * This replays the key code recorded in pointerPressed through onKeyPressed, but only if it is
     * still held. Releasing after a drag-off therefore does nothing.
     */
    public void pointerReleased(int x, int y)
    {
        switch(selectedIndex)
        {
            case 0:
                if (KeyInput.isKeyPressed(-6)) {
                    onKeyPressed(-6);
                    KeyInput.release(-6);
                }
                break;
            case 1:
                if (state == 3)
                {
                    state=1;
                    scrollY=0;
                    showUpArrow =false;
                    showDownArrow =true;
                }
                else
                {
                    if (KeyInput.isKeyPressed(-7)) {
                        onKeyPressed(-7);
                        KeyInput.release(-7);
                    }
                }
                break;
            default:
                if (KeyInput.isKeyPressed(53)) {
                    onKeyPressed(53);
                    KeyInput.release(53);
                }
                // After a row touch, the menu selection is parked on 1, so no row stays
                // highlighted.
                if(state==1)
                {
                    selectedIndex=1;
                    ((Canvas)canvas).repaint();
                }
                break;
        }
        System.out.println("2released koniec metody: "+state);
    }

    /**
     * Touch version of the up branch in scrollByKeys, with the same half-line step, clamp at 0 and
     * arrow flags. It also sets scrolled and requests a repaint.
     */
    public void scrollUp()
    {
        if (Resources.useSystemFont)
        {
            scrollY -= Font.getDefaultFont().getHeight() >> 1;
            showUpArrow =true;
            showDownArrow =true;
        }
        else
        {
            scrollY -= Resources.fonts[3].getHeight() >> 1;
            showUpArrow =true;
            showDownArrow =true;
        }

        if (scrollY < 0) {
            scrollY = 0;
            showUpArrow = false;
            showDownArrow = true;
        }

        scrolled=true;
        ((Canvas)canvas).repaint();

    }
    /**
     * Touch version of the down branch. Example: text 400 high, an area 300 high and a 14-pixel
     * font move scrollY 0, 7, 14 and so on until it is clamped at 100, where the down arrow is
     * hidden.
     */
    public void scrollDown()
    {

        // The clamp keeps scrollY at most the text height minus the text area's height. scrollUp keeps
        // it at least 0.
        int maxScroll = boxA.getTextHeight() - menuRect2.height ;

        if (Resources.useSystemFont)
        {
            scrollY += Font.getDefaultFont().getHeight() >> 1;
            showUpArrow =true;
            showDownArrow =true;
        }
        else
        {
            scrollY += Resources.fonts[3].getHeight() >> 1;
            showUpArrow =true;
            showDownArrow =true;
        }

        if (scrollY > maxScroll)
        {
            scrollY = maxScroll;
            showUpArrow = true;
            showDownArrow = false;
        }

        scrolled=true;
        ((Canvas)canvas).repaint();

    }
}
