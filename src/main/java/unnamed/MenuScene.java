/*
 * Shows the main menu: four stacked rows (play, help, info and a sound toggle), plus corner icons,
 * driven by keys or touch. menuState holds the focused row 0-3, the corner zones 4 and 5, or 6 for
 * nothing, and lastState mirrors it so paint knows which row to highlight. Key presses move focus
 * through KeyInput groups and activate a row with the fire group or the left soft key. Touch is
 * turned into synthetic key presses held in KeyInput, then delivered to onKeyPressed on release.
 * load must run before paint, because it builds the zones and the text renderer that drawing
 * reads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class MenuScene implements Screen
{
    private MainCanvas canvas;
    // zones 0-5 are touch areas; index 6 means no zone is pressed
    private Rect[] zones = new Rect[7];
    /**
     * Central strip between the soft-key icon widths on each side; its width is the wrap width for
     * every label.
     */
    private Rect playArea;
    /**
     * Selects what onKeyPressed and the pointer handlers act on; the constructor starts it at 6
     * (no row focused).
     */
    private int menuState;
    /**
     * The value drawMenuButtons compares with each row index to choose the highlighted bar and
     * button frames.
     */
    private int lastState;
    private int tickCount = 0;
    private int animFrame = 0;
    private int blinkTimer = 0;
    private int scrollSpeed = 0;
    private int topOffset = 0;
    private int cloudWrapX = 0;
    private int cloudStartX = 0;
    private int leftEdge = 0;
    private int screenWidth = 0;
    private int spawnMinX = 0;
    private int spawnMaxX = 0;
    private boolean inputEnabled = true;
    TextBlock textRenderer;
    boolean musicOn = false;
    /**
     * Updates left before update looks at MainCanvas.resumeState; it is re-armed to 10 only after
     * a resume is handled.
     */
    int countdown = 10;
    /**
     * update restarts the menu music only when this is 1; show clears it.
     */
    private int musicPending = 0;
    int lastKey;
    private boolean actionPending = false;
    /**
     * Field initializers run before the constructor body, so these three start at 0, not at the 6
     * the constructor gives menuState.
     */
    private int selectedZone = menuState;
    private int pressedZone = menuState;
    private int lastFocus = menuState;
    
    public MenuScene( final MainCanvas canvas, final int focusRow )
    {
        // Entering the menu resets the shared level column, row and pack to 0.
        MainCanvas.levelColumn = 0;
        MainCanvas.levelRow = 0;
        MainCanvas.levelPack = 0;
        this.canvas = canvas;
        this.menuState = 6;
        this.lastState = this.menuState;
    }
    
    @Override
    public void load() {
        // These image, sprite and font ids must stay the same as in unload so the same resources
        // are released.
        Resources.loadImages(new int[]{17, 16});
        Resources.loadSprites(new int[]{17, 15, 16, 23, 0, 13});
        Resources.loadFont(3);
        // Zones must be laid out first: the next line reads playArea.width, and playArea is only
        // built there.
        this.layoutZones();
        (this.textRenderer = new TextBlock(Resources.fonts[3])).setText("PLAY", this.playArea.width);
    }
    
    @Override
    public void unload() {
        Resources.unloadImages(new int[]{17, 16});
        Resources.unloadSprites(new int[]{17, 15, 16, 23, 0, 13});
        Resources.unloadFont(3);
    }
    
    @Override
    public void hide() {
        // Records whether audio was enabled at the time of hiding, before the music is stopped.
        this.musicOn = MainCanvas.audio.isEnabled();
        MainCanvas.audio.stopAll();
    }
    
    @Override
    public void show() {
        System.out.println("hehe1");
        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
        this.musicPending = 0;
        System.out.println("hehe2");
    }
    
    /**
     * Rows 0-2 stack directly under the banner (image 16), each as tall as sprite 15 and as wide
     * as the canvas. Row 3 sits below them, inset by 1.5 sprite widths on each side. Zones 4 and 5
     * are the bottom-left and bottom-right corners. Example: banner 40, row height 30, sprite
     * width 20 and canvas 240 give rows at y 40, 70 and 100, and row 3 at y 130, x 30, width 180.
     */
    private void layoutZones() {
        final int height = Resources.sprites[15].getHeight();
        final int width = Resources.sprites[15].getWidth();
        final int softKeyWidth = Resources.sprites[0].getWidth();
        final int softKeyHeight = Resources.sprites[0].getHeight();
        this.playArea = new Rect(softKeyWidth, 0, MainCanvas.screenWidth - (softKeyWidth << 1), this.canvas.getHeight());
        this.topOffset = 0 - Resources.images[16].getHeight();
        final int bannerHeight = Resources.images[16].getHeight();
        this.zones[0] = new Rect(0, bannerHeight, this.canvas.getWidth(), height);
        final int secondRowY = bannerHeight + height;
        this.zones[1] = new Rect(0, secondRowY, this.canvas.getWidth(), height);
        final int thirdRowY = secondRowY + height;
        this.zones[2] = new Rect(0, thirdRowY, this.canvas.getWidth(), height);
        this.zones[3] = new Rect(0 + (width + (width >> 1)), thirdRowY + height, this.canvas.getWidth() - 2 * (width + (width >> 1)), height);
        this.zones[4] = new Rect(0, MainCanvas.screenHeight - softKeyHeight, width + (width >> 1), softKeyHeight);
        this.zones[5] = new Rect(MainCanvas.screenWidth - width - (width >> 1), MainCanvas.screenHeight - height, width + (width >> 1), height);
        this.cloudWrapX = this.canvas.getWidth() + ((Layer)Resources.sprites[16]).getWidth();
        this.cloudStartX = this.canvas.getWidth() + ((Layer)Resources.sprites[0]).getWidth();
        // The canvas width is rounded down to a whole number of sprite-16 widths, negated, and 5
        // is subtracted: width 240 and sprite 36 give 240/36 = 6, 6*36 = 216, so -221.
        this.leftEdge = 0 - this.canvas.getWidth() / ((Layer)Resources.sprites[16]).getWidth() * ((Layer)Resources.sprites[16]).getWidth() - 5;
        this.screenWidth = this.canvas.getWidth();
        this.spawnMinX = 0 - Resources.images[17].getWidth();
        this.spawnMaxX = this.canvas.getWidth() + Resources.images[17].getWidth();
    }
    
    @Override
    public void update(final long deltaTime) {
        // Nothing advances while MainCanvas.pauseState is non-zero.
        if (MainCanvas.pauseState == 0) {
            if (this.countdown > 0) {
                --this.countdown;
            }
            else {
                // After the countdown reaches 0 it stays 0 until a resume is seen, so this check
                // then runs on every update.
                if (MainCanvas.resumeState == 1) {
                    MainCanvas.resumeState = 0;
                    System.out.println("hehe3");
                    if (this.musicPending == 1) {
                        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
                        this.musicPending = 0;
                    }
                    System.out.println("hehe4");
                    this.countdown = 10;
                }
            }
        }
    }
    
    @Override
    public void paint( final Graphics graphics )
    {
        graphics.setColor( 0, 20, 80 );
        graphics.fillRect( 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight );
        // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the banner is centred horizontally at
        // the top edge.
        graphics.drawImage( Resources.images[ 16 ], this.canvas.getWidth() / 2, 0, 17 );
        this.drawMenuButtons( graphics );
        this.drawCornerIcons( graphics );
    }
    
    /**
     * Draws each of the four rows as a bar and then places a button, icon and label on each bar. A
     * bar is a left cap (frame 0) at x 5, middle tiles (frame 1) and a right cap (frame 2). The
     * focused row, matched through lastState, uses sprite 16, and the others use sprite 23.
     */
    private void drawMenuButtons( final Graphics graphics )
    {
        final Sprite sprite = Resources.sprites[ 15 ];
        final Layer layer = Resources.sprites[ 16 ];
        final Sprite sprite2 = Resources.sprites[ 17 ];
        final int n = 0;
        final int n3 = 1;
        this.textRenderer.setText( Resources.texts[ n ].getString( 21 ) , this.playArea.width );
        // Offsets each bar so it is centred vertically on the button sprite (15) that sits at the
        // row's top.
        final int verticalOffset = sprite.getHeight() / 2 - layer.getHeight() / 2;
        Sprite sprite3;
        if ( this.lastState == 0 )
        {
            sprite3 = Resources.sprites[ 16 ];
        }
        else
        {
            sprite3 = Resources.sprites[ 23 ];
        }
        final Sprite sprite4 = sprite3;
        sprite4.setFrame( n );
        sprite4.setPosition( 5, this.zones[ n ].y + verticalOffset );
        sprite4.paint( graphics );
        sprite4.setFrame( n3 );
        Sprite sprite5;
        // Tiles start one tile width in, and a tile is skipped when it would start within a
        // quarter tile of the right end. Example: screen 240 and tile 20 give n = 20..200, each
        // drawn at 5 + n; n = 220 fails the loop test (220 < 215 is false). The right cap then
        // lands at 5 + 240 - 20 - 10 = 215.
        for ( int n5 = sprite4.getWidth(); n5 < MainCanvas.screenWidth - 5 - sprite4.getWidth(); n5 += sprite5.getWidth() )
        {
            sprite5 = sprite4;
            if ( n5 <= MainCanvas.screenWidth - 5 - sprite5.getWidth() - sprite5.getWidth() / 4 )
            {
                sprite5.setPosition( 5 + n5, this.zones[ n ].y + verticalOffset );
                sprite5.paint( graphics );
            }
        }
        sprite4.setFrame( 2 );
        sprite4.setPosition( 5 + MainCanvas.screenWidth - sprite4.getWidth() - 10, this.zones[ n ].y + verticalOffset );
        sprite4.paint( graphics );
        Sprite sprite6;
        if ( this.lastState == n3 )
        {
            sprite6 = Resources.sprites[ 16 ];
        }
        else
        {
            sprite6 = Resources.sprites[ 23 ];
        }
        final Sprite sprite7 = sprite6;
        sprite7.setFrame( n );
        sprite7.setPosition( 5, this.zones[ n3 ].y + verticalOffset );
        sprite7.paint( graphics );
        sprite7.setFrame( n3 );
        Sprite sprite8;
        for ( int n6 = sprite7.getWidth(); n6 < MainCanvas.screenWidth - 5 - sprite7.getWidth(); n6 += sprite8.getWidth() )
        {
            sprite8 = sprite7;
            if ( n6 <= MainCanvas.screenWidth - 5 - sprite8.getWidth() - sprite8.getWidth() / 4 )
            {
                sprite8.setPosition( 5 + n6, this.zones[ n3 ].y + verticalOffset );
                sprite8.paint( graphics );
            }
        }
        sprite7.setFrame( 2 );
        sprite7.setPosition( 5 + MainCanvas.screenWidth - sprite7.getWidth() - 10, this.zones[ n3 ].y + verticalOffset );
        sprite7.paint( graphics );
        final int n7 = 2;
        Sprite sprite9;
        if ( this.lastState == n7 )
        {
            sprite9 = Resources.sprites[ 16 ];
        }
        else
        {
            sprite9 = Resources.sprites[ 23 ];
        }
        final Sprite sprite10 = sprite9;
        sprite10.setFrame( n );
        sprite10.setPosition( 5, this.zones[ n7 ].y + verticalOffset );
        sprite10.paint( graphics );
        sprite10.setFrame( n3 );
        Sprite sprite11;
        for ( int n8 = sprite10.getWidth(); n8 < MainCanvas.screenWidth - 5 - sprite10.getWidth(); n8 += sprite11.getWidth() )
        {
            sprite11 = sprite10;
            if ( n8 <= MainCanvas.screenWidth - 5 - sprite11.getWidth() - sprite11.getWidth() / 4 )
            {
                sprite11.setPosition( 5 + n8, this.zones[ n7 ].y + verticalOffset );
                sprite11.paint( graphics );
            }
        }
        sprite10.setFrame( 2 );
        sprite10.setPosition( 5 + MainCanvas.screenWidth - sprite10.getWidth() - 10, this.zones[ n7 ].y + verticalOffset );
        sprite10.paint( graphics );
        final int n9 = 3;
        Sprite sprite12;
        if ( this.lastState == n9 )
        {
            sprite12 = Resources.sprites[ 16 ];
        }
        else
        {
            sprite12 = Resources.sprites[ 23 ];
        }
        final Sprite sprite13 = sprite12;
        sprite13.setFrame( n );
        sprite13.setPosition( 5, this.zones[ n9 ].y + verticalOffset );
        sprite13.paint( graphics );
        sprite13.setFrame( n3 );
        Sprite sprite14;
        for ( int n10 = sprite13.getWidth(); n10 < MainCanvas.screenWidth - 5 - sprite13.getWidth(); n10 += sprite14.getWidth() )
        {
            sprite14 = sprite13;
            if ( n10 <= MainCanvas.screenWidth - 5 - sprite14.getWidth() - sprite14.getWidth() / 4 )
            {
                sprite14.setPosition( 5 + n10, this.zones[ n9 ].y + verticalOffset );
                sprite14.paint( graphics );
            }
        }
        sprite13.setFrame( 2 );
        sprite13.setPosition( 5 + MainCanvas.screenWidth - sprite13.getWidth() - 10, this.zones[ n9 ].y + verticalOffset );
        sprite13.paint( graphics );
        // The button uses frame 1 only on the focused row and frame 0 otherwise.
        sprite.setFrame( 0 + ( ( this.lastState == 0 ) ? n3 : 0 ) );
        sprite.setPosition( 5 + sprite13.getWidth() / 2, this.zones[ n ].y );
        sprite.paint( graphics );
        final int rectX = 5 + sprite13.getWidth() / 2 + sprite.getWidth();
        final int rectY = this.zones[ n ].y + verticalOffset;
        // Two label rectangles are reused for all rows; only their y is rewritten before each
        // drawText, and both start at the right edge of the button.
        final Rect rect = new Rect( rectX, rectY, MainCanvas.screenWidth, sprite13.getHeight() );
        final int rect2X = 5 + sprite13.getWidth() / 2 + sprite.getWidth();
        final int rect2Y = this.zones[ n ].y + verticalOffset;
        final Rect rect2 = new Rect( rect2X, rect2Y, MainCanvas.screenWidth, sprite13.getHeight() );
        this.textRenderer.drawText( graphics, rect, 0, 6 );
        sprite2.setFrame( 0 );
        // The row icon (sprite 17) is centred on the button. Its frames 0, 1 and 2 mark rows 0 to
        // 2, and row 3 uses frame 3 or 4 depending on whether audio is on.
        sprite2.setPosition( 5 + sprite13.getWidth() / 2 + sprite.getWidth() / 2 - sprite2.getWidth() / 2, this.zones[ n ].y + sprite.getHeight() / 2 - sprite2.getHeight() / 2 );
        sprite2.paint( graphics );
        sprite.setFrame( 0 + ( ( this.lastState == n3 ) ? n3 : 0 ) );
        sprite.setPosition( 5 + sprite13.getWidth() / 2, this.zones[ n3 ].y );
        sprite.paint( graphics );
        this.textRenderer.setText( Resources.texts[ 0 ].getString( 22 ), this.playArea.width );
        rect2.y = this.zones[ n3 ].y + verticalOffset;
        this.textRenderer.drawText( graphics, rect2, 0, 6 );
        sprite2.setFrame( n3 );
        sprite2.setPosition( 5 + sprite13.getWidth() / 2 + sprite.getWidth() / 2 - sprite2.getWidth() / 2, this.zones[ n3 ].y + sprite.getHeight() / 2 - sprite2.getHeight() / 2 );
        sprite2.paint( graphics );
        sprite.setFrame( 0 + ( ( this.lastState == n7 ) ? n3 : 0 ) );
        sprite.setPosition( 5 + sprite13.getWidth() / 2, this.zones[ n7 ].y );
        sprite.paint( graphics );
        this.textRenderer.setText( Resources.texts[ 0 ].getString( 23 ), this.playArea.width );
        rect.y = this.zones[ n7 ].y + verticalOffset;
        this.textRenderer.drawText( graphics, rect, 0, 6 );
        sprite2.setFrame( 2 );
        sprite2.setPosition( 5 + sprite13.getWidth() / 2 + sprite.getWidth() / 2 - sprite2.getWidth() / 2, this.zones[ n7 ].y + sprite.getHeight() / 2 - sprite2.getHeight() / 2 );
        sprite2.paint( graphics );
        sprite.setFrame( 0 + ( ( this.lastState == n9 ) ? n3 : 0 ) );
        sprite.setPosition( 5 + sprite13.getWidth() / 2, this.zones[ n9 ].y );
        sprite.paint( graphics );
        int index;
        // The sound row's label is string 26 while audio is enabled and string 27 otherwise, so it
        // follows the current toggle state on every paint.
        if ( MainCanvas.audio.isEnabled() )
        {
            index = 26;
        }
        else
        {
            index = 27;
        }
        textRenderer.setText( Resources.texts[ n ].getString( index ), this.playArea.width );
        rect2.y = this.zones[ n9 ].y + verticalOffset;
        this.textRenderer.drawText( graphics, rect2, 0, 6 );
        int frame;
        if ( MainCanvas.audio.isEnabled() )
        {
            frame = 3;
        }
        else
        {
            frame = 4;
        }
        sprite2.setFrame( frame );
        sprite2.setPosition( 5 + sprite13.getWidth() / 2 + sprite.getWidth() / 2 - sprite2.getWidth() / 2, this.zones[ n9 ].y + sprite.getHeight() / 2 - sprite2.getHeight() / 2 );
        sprite2.paint( graphics );
    }
    
    /**
     * Draws two frames of sprite 16 side by side at the bottom-right corner. The soft-key icon
     * (sprite 0, frame 6) is right-aligned and centred vertically on them.
     */
    private void drawCornerIcons(final Graphics graphics) {
        final Sprite sprite = Resources.sprites[16];
        sprite.setFrame(1);
        sprite.setPosition(this.canvas.getWidth() - sprite.getWidth() / 2, this.canvas.getHeight() - sprite.getHeight());
        sprite.paint(graphics);
        sprite.setFrame(0);
        sprite.setPosition(this.canvas.getWidth() - sprite.getWidth() - sprite.getWidth() / 2, this.canvas.getHeight() - sprite.getHeight());
        sprite.paint(graphics);
        final Sprite softKeyIcon = Resources.sprites[0];
        softKeyIcon.setFrame(6);
        softKeyIcon.setPosition(this.canvas.getWidth() - Resources.sprites[0].getWidth(), this.canvas.getHeight() - sprite.getHeight() + sprite.getHeight() / 2 - softKeyIcon.getHeight() / 2);
        softKeyIcon.paint(graphics);
    }
    
    @Override
    public void onKeyPressed(final int lastKey) {
        // The raw code is kept only until the navigation branch overwrites lastKey with menuState.
        this.lastKey = lastKey;
        if (this.inputEnabled) {
            // The left soft key activates the focused row directly. With menuState 4, 5 or 6 no
            // case matches, so nothing happens.
            if (KeyInput.isLeftSoftKey(lastKey)) {
                switch (this.menuState) {
                    case 0: {
                        this.canvas.switchScreen(new GameplayScreen(this.canvas, 0));
                        break;
                    }
                    case 1: {
                        this.canvas.switchScreen(new HelpScreen(this.canvas));
                        break;
                    }
                    case 2: {
                        this.canvas.switchScreen(new InfoScreen(this.canvas));
                        break;
                    }
                    case 3: {
                        if (MainCanvas.audio.isEnabled()) {
                            MainCanvas.audio.setEnabled(false);
                            Options.soundEnabled = false;
                            MainCanvas.audio.stopAll();
                            break;
                        }
                        MainCanvas.audio.setEnabled(true);
                        Options.soundEnabled = true;
                        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
                        break;
                    }
                }
            }
            else if (KeyInput.isRightSoftKey(lastKey)) {
                // The right soft key opens the game menu from any state, passing the currently
                // highlighted row.
                this.canvas.switchScreen(new GameMenuScreen(this.canvas, this.lastState));
            }
            else if (lastKey == 49 || lastKey == 51 || lastKey == 57 || lastKey == 55) {
                this.lastState = this.menuState;
                this.lastKey = this.menuState;
                this.lastFocus = this.menuState;
            }
            else {
                // Group 1 (up) and group 2 (down) cycle focus 0, 1, 2, 3 with wraparound. Group 5
                // activates the row. From state 6 (nothing focused) any of these keys focuses row 0.
                switch (this.menuState) {
                    case 0: {
                        if (KeyInput.matchesGroup(1, lastKey)) {
                            this.menuState = 3;
                            break;
                        }
                        if (KeyInput.matchesGroup(2, lastKey)) {
                            this.menuState = 1;
                            System.out.println("a teraz este dalej");
                            break;
                        }
                        if (KeyInput.matchesGroup(5, lastKey)) {
                            // Row 0 clears this key from KeyInput's pressed keys and groups before
                            // switching screens; the other rows switch without doing this.
                            KeyInput.release(lastKey);
                            this.actionPending = true;
                            this.canvas.switchScreen(new GameplayScreen(this.canvas, 0));
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (KeyInput.matchesGroup(1, lastKey)) {
                            this.menuState = 0;
                            break;
                        }
                        if (KeyInput.matchesGroup(2, lastKey)) {
                            this.menuState = 2;
                            break;
                        }
                        if (KeyInput.matchesGroup(5, lastKey)) {
                            this.actionPending = true;
                            this.canvas.switchScreen(new HelpScreen(this.canvas));
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (KeyInput.matchesGroup(1, lastKey)) {
                            this.menuState = 1;
                            break;
                        }
                        if (KeyInput.matchesGroup(2, lastKey)) {
                            this.menuState = 3;
                            break;
                        }
                        if (KeyInput.matchesGroup(5, lastKey)) {
                            this.actionPending = true;
                            this.canvas.switchScreen(new InfoScreen(this.canvas));
                            break;
                        }
                        break;
                    }
                    case 3: {
                        if (KeyInput.matchesGroup(1, lastKey)) {
                            this.menuState = 2;
                            break;
                        }
                        if (KeyInput.matchesGroup(2, lastKey)) {
                            this.menuState = 0;
                            break;
                        }
                        if (KeyInput.matchesGroup(5, lastKey)) {
                            this.actionPending = true;
                            // Toggles sound: turning it off stops all audio, turning it on
                            // restarts the menu music, and Options.soundEnabled is kept in step
                            // with the audio flag either way.
                            if (MainCanvas.audio.isEnabled()) {
                                MainCanvas.audio.setEnabled(false);
                                Options.soundEnabled = false;
                                MainCanvas.audio.stopAll();
                                break;
                            }
                            MainCanvas.audio.setEnabled(true);
                            Options.soundEnabled = true;
                            MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
                            break;
                        }
                        break;
                    }
                    case 6: {
                        this.menuState = 0;
                        break;
                    }
                }
                // Runs after every branch above, including those that switched screens, so the
                // highlight and lastFocus always follow menuState.
                this.lastState = this.menuState;
                this.lastKey = this.menuState;
                this.lastFocus = this.menuState;
            }
            this.canvas.repaint();
        }
    }
    
    @Override
    public void pointerPressed(final int x, final int y) {
        for (int i = 0; i < this.zones.length; ++i) {
            // zones[6] is never assigned by layoutZones, so reaching index 6 means no zone held
            // the point. Focus is cleared there instead of calling contains on it.
            if (i == 6) {
                this.menuState = 6;
                this.lastState = this.menuState;
                this.canvas.repaint();
                break;
            }
            if (i != 6 && this.zones[i].contains(x, y)) {
                // selectedZone follows only zones 0-4 and keeps its previous value for zone 5.
                this.selectedZone = ((i <= 4) ? i : this.selectedZone);
                this.menuState = i;
                this.pressedZone = i;
                switch (this.menuState) {
                    default: {
                        this.lastState = i;
                        this.lastKey = this.menuState;
                        KeyInput.press(53);
                        this.canvas.repaint();
                        break;
                    }
                    // Zone 5 falls through into case 4's break, so it leaves lastState unchanged
                    // and skips the repaint that rows get.
                    case 5: {
                        KeyInput.press(-7);
                    }
                    case 4: {
                        break;
                    }
                }
                break;
            }
        }
    }
    
    @Override
    public void pointerDragged(final int x, final int y) {
        // While menuState is 6 no synthetic key is held, so there is nothing to cancel.
        if (this.menuState == 6) {
            this.menuState = 6;
            this.lastState = this.menuState;
            this.canvas.repaint();
        }
        else if (!this.zones[this.menuState].contains(x, y)) {
            switch (this.menuState) {
                default: {
                    KeyInput.release(53);
                    break;
                }
                case 5: {
                    KeyInput.release(-7);
                    break;
                }
                case 4: {}
            }
        }
    }
    
    @Override
    public void pointerReleased(final int x, final int y) {
        if (this.menuState != 6) {
            switch (this.menuState) {
                default: {
                    this.inputEnabled = true;
                    // The row fires only if KEY_NUM5 is still held, i.e. the touch was not dragged
                    // out of its zone.
                    if (KeyInput.isKeyPressed(53)) {
                        this.onKeyPressed(53);
                        KeyInput.release(53);
                    }
                    break;
                }
                case 5: {
                    if (KeyInput.isKeyPressed(-7)) {
                        this.canvas.switchScreen(new GameMenuScreen(this.canvas, this.lastState));
                    }
                    if (KeyInput.isKeyPressed(-7)) {
                        this.onKeyPressed(-7);
                        KeyInput.release(-7);
                    }
                    break;
                }
                case 4: {
                    break;
                }
            }
        }
        // Every release ends with nothing focused, so a touch leaves no row highlighted
        // afterwards.
        this.menuState = 6;
        this.lastState = this.menuState;
        this.canvas.repaint();
    }
    
    static {
        System.out.print("x co ti jebe");
    }
}
