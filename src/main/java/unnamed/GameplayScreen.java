package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen with two full-width menu entries and two touch areas in the bottom corners. state holds
 * the touched or keyed item: 0 and 1 are the entries, 2 and 3 the left and right corner areas, and
 * 4 means nothing is pressed. previousState follows it after input and decides which entry is
 * drawn highlighted.
 */
public class GameplayScreen implements Screen {

    // Reference to MainCanvas
    private MainCanvas canvas;

    // Button bounding rectangles
    private Rect[] buttons = new Rect[5];

    // Rectangle for the main text area
    private Rect textArea;

    // State variables
    private int state;
    private int previousState;
    private int frameCounter = 0;
    private int keyCounter = 0;

    // Timing and animation related variables
    private int delayTicks = 0;
    private int pauseTicks = 0;
    private int topOffset = 0;

    // Scroll X coordinates and widths for animations
    private int rightScrollStart = 0;
    private int rightScrollEnd = 0;
    private int leftScrollStart = 0;
    private int canvasWidth = 0;
    private int leftScrollEnd = 0;
    private int rightScrollLimit = 0;

    // Input control flag
    private boolean inputReady = true;

    // Text rendering block
    TextBlock textRenderer;

    // True until all 60 classic levels hold a result; the second entry stays locked till then
    private boolean scoreEmpty = true;

    // Audio state saved when the screen is hidden
    boolean musicOn = false;

    // Number of scores currently stored
    private int scoreCount = 0;

    // Number of loaded scores
    private int loadedScores = 0;

    // Array to hold string representations of scores
    private String[] scoreLabels = new String[60];

    // Ticks to wait before resuming the music after a pause
    int resumeDelay = 10;

    // Last key pressed value
    int lastKey;

    // Flag indicating a select was pending
    private boolean selectPending = false;

    // Index of the last touched button
    private int activeIndex = state;

    // Index of currently pressed button/menu item
    private int pressIndex = state;

    /**
     * Constructor sets canvas and initializes state.
     */
    public GameplayScreen(MainCanvas canvas, int mode)
    {
        // Creating this screen clears the saved level, score, stage and time.
        MainCanvas.savedLevel = 0;
        MainCanvas.savedScore = 0;
        MainCanvas.savedStage = 0;
        MainCanvas.savedTime = 0;
        this.canvas = canvas;
        state = 4;
        previousState = 4;
    }

    /**
     * Load resources, fonts, initialize text block, open record store, and load scores.
     */
    public void load()
    {
        // Loading images, sprites, fonts and scores
        Resources.loadImages(new int[] {15, 20, 17, 16});
        Resources.loadSprites(new int[] {18, 17, 15, 16, 23, 0, 13});
        Resources.loadFont(3);
        layoutSprites();

        // Initialize text renderer with the menu font
        textRenderer = new TextBlock(Resources.fonts[3]);
        // textArea is created in layoutSprites, so layoutSprites must run before this line reads
        // its width.
        textRenderer.setText(Resources.texts[0].getString(70), textArea.width);

        // Open record store and initialize it if needed
        RecordStore.open(0);
        // records[0] is read only after RecordStore.open(0). Initialization runs only when the
        // store reports it is not yet initialized.
        if (!RecordStore.records[0].isOpen()) {
            RecordStore.records[0].open();
        }
        loadScores();
    }

    /**
     * Free resources.
     */
    public void unload()
    {
        Resources.unloadImages(new int[] {15, 20, 17, 16});
        Resources.unloadSprites(new int[] {18, 17, 15, 16, 23, 0, 13});
        Resources.unloadFont(3);
    }

    /**
     * Called when screen is hidden; stop audio if any.
     */
    public void hide()
    {
        // This is read before stopAll, so musicOn keeps the audio state from before the screen
        // was hidden.
        musicOn = MainCanvas.audio.isEnabled();
        MainCanvas.audio.stopAll();
    }

    /**
     * Called when screen is shown; play background music.
     */
    public void show()
    {
        MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
    }

    /**
     * Layout sprites and text areas according to screen size.
     */
    private void layoutSprites()
    {
        int buttonHeight = Resources.sprites[15].getHeight();
        int buttonWidth = Resources.sprites[15].getWidth();
        int softKeyWidth = Resources.sprites[0].getWidth();
        // The soft key width insets the text area on both sides. On a 240-pixel screen with a
        // 40-pixel soft key, it spans x 40 to 200, a width of 160.
        int softKeyHeight = Resources.sprites[0].getHeight();

        // Setup text area bounding rect with margins based on soft keys
        textArea = new Rect(softKeyWidth, 0, MainCanvas.screenWidth - (softKeyWidth << 1), this.canvas.getHeight());

        // Calculate top offset using height of the title image
        topOffset = 0 - Resources.images[16].getHeight();

        int x = 0;
        int y = (MainCanvas.screenHeight >> 1) - (buttonHeight << 1);
        // Entries start below the title image plus half a button height and stack with no gap. A
        // 60-pixel title and a 40-pixel button put the rows at y 80 and 120.
        int yOffset = Resources.images[16].getHeight() + (buttonHeight >> 1);

        // Initialize button bounding rects
        buttons[0] = new Rect(x, yOffset, this.canvas.getWidth(), buttonHeight);
        buttons[1] = new Rect(x, yOffset + buttonHeight, this.canvas.getWidth(), buttonHeight);
        // Both corner areas are 1.5 button widths wide and sit on the bottom edge.
        buttons[2] = new Rect(0, MainCanvas.screenHeight - softKeyHeight, buttonWidth + (buttonWidth >> 1), softKeyHeight);
        buttons[3] = new Rect(MainCanvas.screenWidth - buttonWidth - (buttonWidth >> 1), MainCanvas.screenHeight - buttonHeight, buttonWidth + (buttonWidth >> 1), buttonHeight);

        // Setup scroll start and end positions
        rightScrollStart = this.canvas.getWidth() + Resources.sprites[16].getWidth();
        rightScrollEnd = this.canvas.getWidth() + Resources.sprites[0].getWidth();
        // Rounds the canvas width down to whole segments, then shifts 5 pixels further left. A
        // 240-pixel canvas with 36-pixel segments gives -(6 * 36) - 5 = -221.
        leftScrollStart = 0 - (this.canvas.getWidth() / Resources.sprites[16].getWidth()) * Resources.sprites[16].getWidth() - 5;
        canvasWidth = this.canvas.getWidth();
        leftScrollEnd = 0 - Resources.images[17].getWidth();
        rightScrollLimit = this.canvas.getWidth() + Resources.images[17].getWidth();
    }

    /**
     * Load scores from record store and prepare display strings.
     */
    private void loadScores() {
        Vector scores = RecordStore.scoresStore.getEntries(0);
        if (scores != null) {
            scoreCount = scores.size();
        }

        // Entries past the 60th are ignored. If the store returns null, scoreCount stays 0 and
        // every label is set to null.
        ScoreEntry entry = null;
        // Load up to 60 scores
        for (int i = 0; i < 60; i++) {
            if (i < scoreCount) {
                entry = (ScoreEntry)scores.elementAt(i);
                scoreLabels[i] = Integer.toString(entry.level);
                loadedScores++;
            } else {
                scoreLabels[i] = null;
            }
        }

        // Check if last score item is not null and if entry string is empty
        if (scoreLabels[scoreLabels.length - 1] != null) {
            // This line is reached only when 60 or more entries are stored, and entry is then the
            // 60th one read. Integer.toString never returns an empty string, so scoreEmpty turns
            // false only here. With fewer entries it keeps its initial true, and the second
            // entry's level select stays locked.
            scoreLabels[scoreLabels.length - 1] = Integer.toString(entry.level);
            if (scoreLabels[scoreLabels.length - 1].equals("")) {
                scoreEmpty = true;
            } else {
                scoreEmpty = false;
            }
        }
    }

    /**
     * Resume the music after a pause and re-enable input.
     */
    public void update(long deltaTime)
    {
        // Wait a few ticks before resuming
        if (MainCanvas.pauseState == 0) {
            // resumeDelay counts down only while unpaused. A pending resume restarts the music on
            // the first unpaused tick after the count reaches 0, then rearms the delay to 10.
            if (resumeDelay > 0) {
                resumeDelay--;
            }

            // Resume gameplay, play game music
            else if (MainCanvas.resumeState == 1) {
                MainCanvas.resumeState = 0;
                MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
                resumeDelay = 10;
            }
        }
        // Input is re-enabled on every tick, paused or not.
        inputReady = true;
    }

    /**
     * Paint the gameplay screen background, buttons and soft keys.
     */
    public void paint(Graphics graphics)
    {
        // Clear background with dark blue
        graphics.setColor(0, 20, 80);
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        // Draw main background elements
        drawBackground(graphics);

        // Draw some title or logo centered at top
        graphics.drawImage(Resources.images[16], ((Canvas)this.canvas).getWidth() / 2, 0, 17);

        Image image = Resources.images[15];
        drawButtons(graphics);
        drawBottomBar(graphics);
    }

    /**
     * Set the background color.
     */
    private void drawBackground(Graphics graphics)
    {
        graphics.setColor(10, 60, 120);
        graphics.setColor(10, 60, 120);
    }

    /**
     * Draw menu buttons, their backgrounds, texts and icons.
     */
    private void drawButtons(Graphics graphics)
    {
        // Get sprites for buttons and background segments
        Sprite highlightSprite = Resources.sprites[15];
        Layer barSprite = Resources.sprites[16];
        Sprite iconSprite = Resources.sprites[17];

        // Set and prepare text for rendering with limited width
        textRenderer.setText(Resources.texts[0].getString(70), textArea.width);

        // The renderer still holds string 71 from the previous paint, which is why string 70 is
        // set again just above before the first entry's text is drawn.
        // Centers the background strip on the taller highlight sprite: a 40-pixel highlight and a
        // 20-pixel strip give an offset of 10.
        int verticalOffset = highlightSprite.getHeight() / 2 - barSprite.getHeight() / 2;

        // Draw first button background segments
        int selectedFrame = 1;
        Sprite firstButtonSprite;
        // The highlighted entry uses sprite 16 for its strip, the other entry uses sprite 23.
        if (previousState == 0) {
            firstButtonSprite = Resources.sprites[16];
        } else {
            firstButtonSprite = Resources.sprites[23];
        }
        firstButtonSprite.setFrame(0);
        firstButtonSprite.setPosition(5, buttons[0].y + verticalOffset);
        firstButtonSprite.paint(graphics);

        firstButtonSprite.setFrame(1);
        // Middle tiles (frame 1) start one tile after the left cap. A tile starting within a
        // quarter tile of the loop's end is skipped.
        for (int i = firstButtonSprite.getWidth(); i < MainCanvas.screenWidth - 5 - firstButtonSprite.getWidth(); i += firstButtonSprite.getWidth()) {
            if (i <= MainCanvas.screenWidth - 5 - firstButtonSprite.getWidth() - firstButtonSprite.getWidth() / 4) {
                firstButtonSprite.setPosition(5 + i, buttons[0].y + verticalOffset);
                firstButtonSprite.paint(graphics);
            }
        }
        firstButtonSprite.setFrame(2);
        // The right cap (frame 2) ends 5 pixels from the right edge, matching the 5-pixel left
        // margin.
        firstButtonSprite.setPosition(5 + MainCanvas.screenWidth - firstButtonSprite.getWidth() - 10, buttons[0].y + verticalOffset);
        firstButtonSprite.paint(graphics);

        // Draw second button background segments
        Sprite secondButtonSprite;
        if (previousState == 1) {
            secondButtonSprite = Resources.sprites[16];
        } else {
            secondButtonSprite = Resources.sprites[23];
        }
        secondButtonSprite.setFrame(0);
        secondButtonSprite.setPosition(5, buttons[1].y + verticalOffset);
        secondButtonSprite.paint(graphics);

        secondButtonSprite.setFrame(1);
        for (int i = secondButtonSprite.getWidth(); i < MainCanvas.screenWidth - 5 - secondButtonSprite.getWidth(); i += secondButtonSprite.getWidth()) {
            if (i <= MainCanvas.screenWidth - 5 - secondButtonSprite.getWidth() - secondButtonSprite.getWidth() / 4) {
                secondButtonSprite.setPosition(5 + i, buttons[1].y + verticalOffset);
                secondButtonSprite.paint(graphics);
            }
        }
        secondButtonSprite.setFrame(2);
        secondButtonSprite.setPosition(5 + MainCanvas.screenWidth - secondButtonSprite.getWidth() - 10, buttons[1].y + verticalOffset);
        secondButtonSprite.paint(graphics);

        // Draw highlight for first button if active state
        highlightSprite.setFrame(0 + (previousState == 0 ? selectedFrame : 0));
        highlightSprite.setPosition(5 + secondButtonSprite.getWidth() / 2, buttons[0].y);
        highlightSprite.paint(graphics);

        // Draw text for first button (2 lines)
        Rect buttonTextArea = new Rect(5 + secondButtonSprite.getWidth() / 2 + highlightSprite.getWidth(), buttons[0].y + verticalOffset, MainCanvas.screenWidth, secondButtonSprite.getHeight());
        Rect buttonTextArea2 = new Rect(5 + secondButtonSprite.getWidth() / 2 + highlightSprite.getWidth(), buttons[0].y + verticalOffset, MainCanvas.screenWidth, secondButtonSprite.getHeight());
        textRenderer.drawText(graphics, buttonTextArea, 0, 6);

        // Draw icon sprite
        iconSprite.setFrame(0);
        iconSprite.setPosition(5 + secondButtonSprite.getWidth() / 2 + highlightSprite.getWidth() / 2 - iconSprite.getWidth() / 2, buttons[0].y + highlightSprite.getHeight() / 2 - iconSprite.getHeight() / 2);
        iconSprite.paint(graphics);

        // Draw highlight for second button if active state
        highlightSprite.setFrame(0 + (previousState == 1 ? selectedFrame : 0));
        highlightSprite.setPosition(5 + secondButtonSprite.getWidth() / 2, buttons[1].y);
        highlightSprite.paint(graphics);

        // Update text and render second button text block
        textRenderer.setText(Resources.texts[0].getString(71), textArea.width);
        buttonTextArea2.y = buttons[1].y + verticalOffset;
        textRenderer.drawText(graphics, buttonTextArea2, 0, 6);

        // Draw the lock or the icon on the second entry
        if (scoreEmpty) {
            // While locked, the second entry shows image 20 in place of the icon sprite.
            graphics.drawImage(Resources.images[20], 5 + secondButtonSprite.getWidth() / 2 + highlightSprite.getWidth() / 2 - Resources.images[20].getWidth() / 2, buttons[1].y + highlightSprite.getHeight() / 2 - Resources.images[20].getHeight() / 2, 20);
        } else {
            iconSprite.setFrame(0);
            iconSprite.setPosition(5 + secondButtonSprite.getWidth() / 2 + highlightSprite.getWidth() / 2 - iconSprite.getWidth() / 2, buttons[1].y + highlightSprite.getHeight() / 2 - iconSprite.getHeight() / 2);
            iconSprite.paint(graphics);
        }

        Sprite unusedSprite = Resources.sprites[13];
    }

    /**
     * Draw bottom bar and soft key icons.
     */
    private void drawBottomBar(Graphics graphics)
    {
        Sprite backgroundSprite = Resources.sprites[16];
        Sprite menuSprite = Resources.sprites[0];

        // Draw two segments of the bar sprite in the bottom right corner
        backgroundSprite.setFrame(1);
        // Frame 1 hangs half past the right edge, and frame 0 sits directly to its left.
        backgroundSprite.setPosition(((Canvas)this.canvas).getWidth() - backgroundSprite.getWidth() / 2, ((Canvas)this.canvas).getHeight() - backgroundSprite.getHeight());
        backgroundSprite.paint(graphics);
        backgroundSprite.setFrame(0);
        backgroundSprite.setPosition(((Canvas)this.canvas).getWidth() - backgroundSprite.getWidth() - backgroundSprite.getWidth() / 2, ((Canvas)this.canvas).getHeight() - backgroundSprite.getHeight());
        backgroundSprite.paint(graphics);

        // Draw soft key icon
        menuSprite.setFrame(9);
        // The icon is right-aligned and vertically centered on the bar segments.
        menuSprite.setPosition(((Canvas)this.canvas).getWidth() - Resources.sprites[0].getWidth(), ((Canvas)this.canvas).getHeight() - backgroundSprite.getHeight() + backgroundSprite.getHeight() / 2 - menuSprite.getHeight() / 2);
        menuSprite.paint(graphics);
    }

    /**
     * Handle key pressed events; handle soft key and directional navigation.
     */
    public void onKeyPressed(int keyCode)
    {
        // Store last key pressed
        lastKey = keyCode;

        if (inputReady) {
            // Handle soft keys for cancel and ok
            if (KeyInput.isLeftSoftKey(keyCode)) {
                switch (state) {
                    case 0:
                        // Navigate to level select screen 2
                        canvas.switchScreen(new LevelSelectScreen2(canvas, 0));
                    break;
                    case 1:
                        // The second entry opens the level select only once it is unlocked.
                        // Otherwise the key only repaints.
                        if (!scoreEmpty) {
                            // Navigate to level select screen
                            canvas.switchScreen(new LevelSelectScreen(canvas, 0));
                        }
                    break;
                }
            } else if (KeyInput.isRightSoftKey(keyCode)) {
                // Navigate to main menu
                canvas.switchScreen(new MenuScene(canvas, 6));
            } else {
                // Ignore certain keys, handle default state transitions on pressed key
                if (keyCode != 49 && keyCode != 51 && keyCode != 57 && keyCode != 55) {
                    // Key codes 49, 51, 55 and 57 (Canvas.KEY_NUM1, KEY_NUM3, KEY_NUM7, KEY_NUM9)
                    // skip this switch. With only two entries, groups 1 and 2 both just toggle
                    // between 0 and 1. In state 4 (nothing focused) any of these keys focuses 0.
                    switch (state) {
                        case 0:
                            // Check key groups for group selection logic
                            if (KeyInput.matchesGroup(1, keyCode)) {
                                state = 1;
                            } else if (KeyInput.matchesGroup(2, keyCode)) {
                                state = 1;
                            } else if (KeyInput.matchesGroup(5, keyCode)) {
                                KeyInput.release(keyCode);
                                selectPending = true;
                                canvas.switchScreen(new LevelSelectScreen2(canvas, 0));
                            }
                            break;
                        case 1:
                            if (KeyInput.matchesGroup(1, keyCode)) {
                                state = 0;
                            } else if (KeyInput.matchesGroup(2, keyCode)) {
                                state = 0;
                            } else if (KeyInput.matchesGroup(5, keyCode)) {
                                selectPending = true;
                                if (!scoreEmpty) {
                                    canvas.switchScreen(new LevelSelectScreen(canvas, 0));
                                }
                            }
                            break;
                        case 4:
                            state = 0;
                            break;
                    }
                }
                // Copying state here makes the highlight in drawButtons follow keypad navigation.
                previousState = state;
                this.lastKey = state;
            }
            ((Canvas)this.canvas).repaint();
        }
    }

    /**
     * Handle pointer (touch) press events.
     */
    public void pointerPressed(int x, int y)
    {
        for (int i = 0; i < buttons.length; i++) {
            // Reaching index 4 means no rectangle was hit. buttons[4] is never assigned, so the
            // loop must stop here before calling contains on it. Earlier indices are tested in
            // order, and the first hit wins.
            if (i == 4) {
                state = 4;
                previousState = state;
                ((Canvas)this.canvas).repaint();
                break;
            }
            if (i != 4 && buttons[i].contains(x, y)) {
                activeIndex = (i <= 4 ? i : activeIndex);
                state = i;
                pressIndex = activeIndex;
                switch (state) {
                case 2:
                    // Corner areas simulate key codes -6 and -7, and the entries simulate 53
                    // (Canvas.KEY_NUM5). Nothing happens on press itself; the action waits for
                    // pointerReleased.
                    KeyInput.press(-6);
                    break;
                case 3:
                    KeyInput.press(-7);
                    break;
                default:
                    // Setting previousState highlights the touched entry at once.
                    previousState = i;
                    lastKey = state;
                    KeyInput.press(53);
                    ((Canvas)this.canvas).repaint();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Handle pointer drag events: release the key when the pointer leaves the pressed button.
     */
    public void pointerDragged(int x, int y)
    {
        if (state != 4) {
            // state is 0 to 3 here, and each of those indices has an assigned rectangle. Dragging
            // off the pressed rectangle releases the simulated key, so pointerReleased no longer
            // replays it.
            if (!buttons[state].contains(x, y)) {
                switch (state) {
                case 2:
                    KeyInput.release(-6);
                    break;
                case 3:
                    KeyInput.release(-7);
                    break;
                default:
                    KeyInput.release(53);
                    break;
                }
            }
        } else {
            state = 4;
            previousState = state;
            ((Canvas)this.canvas).repaint();
        }
    }

    /**
     * Handle pointer release events; navigate or release keys.
     */
    public void pointerReleased(int x, int y)
    {
        // A key is replayed through onKeyPressed only while it is still held, so touch input takes
        // the same path as the keypad. A press that was dragged off does nothing.
        if (state != 4) {
            switch (state) {
            case 2:
                if (KeyInput.isKeyPressed(-6)) {
                    onKeyPressed(-6);
                    KeyInput.release(-6);
                }
                break;
            case 3:
                // Navigate to menu scene with previous state, only while -7 is still held
                if (KeyInput.isKeyPressed(-7)) {
                    canvas.switchScreen(new MenuScene(canvas, previousState));
                }
                if (KeyInput.isKeyPressed(-7)) {
                    onKeyPressed(-7);
                    KeyInput.release(-7);
                }
                break;
            default:
                inputReady = true;
                if (KeyInput.isKeyPressed(53)) {
                    onKeyPressed(53);
                    KeyInput.release(53);
                }
            }
        }
        // Every release ends with nothing pressed and no entry highlighted, whatever was touched.
        state = 4;
        previousState = state;
        ((Canvas)this.canvas).repaint();
    }
}
