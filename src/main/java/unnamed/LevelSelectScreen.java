/*
 * Shows up to 20 levels as a grid of 4 columns by 5 rows. load pulls in images, sprites and fonts,
 * lays out the hit rectangles and reads score entries, which set the per-level star strings,
 * unlockedCount and the star total on MainCanvas. load must run before paint or pointer input,
 * because both read those rectangles and labels. Key and pointer input move the cursor, whose
 * column and row are mirrored into static fields on MainCanvas, or start a GameScreen2 for a level
 * whose index is at most unlockedCount. paint fills a background colour, draws the grid and then
 * the controls on top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class LevelSelectScreen implements Screen {

	MainCanvas canvas;

	/**
	 * layoutRects fills these: index 2 is the arrow centred in the footer, and index 3 is a band
	 * under the header arrow whose release is matched against levelButtons.
	 */
	Rect[] buttons = new Rect[4]; // [0] - bottomright
									// button
									// [1]
									// - arrow
									// button
	Rect[] levelButtons = new Rect[20];

	Rect playArea;

	/**
	 * Index into buttons, set by pointerPressed and read by the drag and release handlers; it
	 * starts at 0, so a release without a preceding press is handled as button 0.
	 */
	private int pressedButton;

	/**
	 * Copied from Config.levelMode right after Config.selectBonus, so it reflects the level just
	 * chosen.
	 */
	private int levelMode;

	private TextBlock titleLabel;

	private TextBlock levelLabel;

	private TextBlock starsLabel;

	private Rect headerRect;

	private Rect footerRect;

	private Rect gridArea;

	private int headerHeight = 0,
			headerWidth = 0;

	private int rowHeight = 0;

	private int levelColumn = 0,
			levelRow = 0;

	private int menuIndex = 0;

	private int menuLevel = 0;

	private int scrollRows = 0;

	/**
	 * Cursor index in the grid, row * 4 + column, moved in step with levelColumn and levelRow.
	 */
	private int levelIndex = 0;
	
	/**
	 * Running cell counter, reset at the start of each paintLevels and advanced once per drawn
	 * cell; before the increment it indexes scores, and after it is the 1-based label.
	 */
	private int levelNumber = 0;

	/**
	 * Grid page; a tapped cell's level index is its grid index plus page * 20.
	 */
	private int page = 0;

	/**
	 * Star counts per level as decimal strings, null for levels beyond the loaded entries.
	 */
	private String[] scores = new String[20];

	private String[] labels = new String[20];

	private int offsetX = 0,
			offsetY = 0;

	private int levelCount = 0;
	
	/**
	 * Number of score entries read; any level index up to and including this value can be started,
	 * so one level past the stored entries is open.
	 */
	private int unlockedCount = 0;
	
	private int spareCount = 0;
	
	public boolean needsRepaint = false;

	/**
	 * Countdown of update calls between checks of the canvas resume flag.
	 */
	int idleTicks = 10;

	/**
	 * Rebuilt for every drawn cell; the level number and the stars are drawn into the same box
	 * with different anchors.
	 */
	Rect levelHitBox, starHitBox;

	int frameCounter = 0;

	/**
	 * levelIndex is rebuilt from the saved column and row, e.g. row 2, column 1 gives 9.
	 */
	public LevelSelectScreen(MainCanvas canvas, int unused) {
		this.canvas = canvas;
		levelColumn = MainCanvas.levelColumn;
		levelRow = MainCanvas.levelRow;
		levelIndex = levelRow * 4 + levelColumn;
		page = 0;
	}

	/**
	 * The star total on the canvas is zeroed here before loadScores adds each entry's stars to it. Store
	 * 9 must be open before scores are read.
	 */
	public void load() {
		MainCanvas.bonusStars = 0;
		Resources.loadImages(new int[] {
				20, 18, 19
		});
		System.out.println("haha");
		Resources.loadSprites(new int[] {
				15, 19, 16, 1, 0
		});
		Resources.loadFont(1);
		Resources.loadFont(0);

		titleLabel = new TextBlock(Resources.fonts[0]);
		// Must follow loadSprites, since the layout reads sprite dimensions.
		layoutRects();
		levelLabel = new TextBlock(Resources.fonts[1]);
		starsLabel = new TextBlock(Resources.fonts[1]);
		// Clears the per-level strings from any earlier load before loadScores refills scores.
		for (int i = 0; i < 20; i++) {
			scores[i] = null;
			labels[i] = null;
		}
		RecordStore.open(9);
			// reopen it if it is closed
			if (!RecordStore.records[9].isOpen()) {
				RecordStore.records[9].open();
			}
		loadScores();
	}

	/**
	 * When getEntries returns null, levelCount keeps its earlier value. The stars are kept as
	 * strings and parsed back while painting.
	 */
	private void loadScores() {
		Vector entries = RecordStore.bonusStore.getEntries(0);
		if (entries != null) {
			levelCount = entries.size();
		}
		ScoreEntry entry = null;
		for (int i = 0; i < 20; i++) {
			// Only the first 20 entries are read; e.g. entries with 2, 3 and 1 stars give scores
			// "2", "3" and "1", add 6 to the total and raise unlockedCount by 3.
			if (i < levelCount) {
				entry = (ScoreEntry) entries.elementAt(i);
				scores[i] = Integer.toString(entry.stars);
				MainCanvas.bonusStars += entry.stars;
				
				unlockedCount++;
			} else {
				scores[i] = null;
			}
		}
	}

	public void unload() {
		// Releases the image, sprite and font ids that load acquired.
		Resources.unloadImages(new int[] {
				20, 18, 19
		});
		Resources.unloadSprites(new int[] {
				15, 19, 15, 16, 1, 0
		});
		Resources.unloadFont(0);
		Resources.unloadFont(1);
	}

	public void hide() {
		MainCanvas.audio.stopAll();
	}

	public void show() {
		MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
	}

	private void layoutRects() {
		// Sprite 0 gives the side inset and the bottom button height, sprite 19 the arrow button
		// size, and sprite 16 the soft-key width and the header and footer height.
		int toolSize = Resources.sprites[0].getWidth();
		int toolHeight = Resources.sprites[0].getHeight();
		int arrowWidth = Resources.sprites[19].getWidth();
		int arrowHeight = Resources.sprites[19].getHeight();
		int softKeyWidth = Resources.sprites[16].getWidth();
		// playArea is inset by the sprite 0 width on both sides: width 240 and inset 20 give x 20
		// and width 200.
		playArea = new Rect(toolSize, 0, MainCanvas.screenWidth - (toolSize << 1), canvas.getHeight());
		headerRect = new Rect(0, 0, canvas.getWidth(), Resources.sprites[16].getHeight());
		footerRect = new Rect(0, canvas.getHeight() - Resources.sprites[16].getHeight(), canvas.getWidth(),
				Resources.sprites[16].getHeight());
		// The grid starts half a sprite 16 width from the left, between header and footer; its
		// width is the canvas width minus that half width.
		gridArea = new Rect(
				Resources.sprites[16].getWidth() / 2,
				headerRect.height,
				canvas.getWidth() - Resources.sprites[16].getWidth() / 2,
				canvas.getHeight() - headerRect.height - footerRect.height);
		// The bottom-right button spans one and a half soft-key widths: with width 240 and
		// softKeyWidth 40 it starts at x 180 and is 60 wide, covering both pieces that
		// paintControls draws.
		buttons[0] = new Rect(
				MainCanvas.screenWidth - softKeyWidth - (softKeyWidth >> 1), MainCanvas.screenHeight - toolHeight,
				softKeyWidth + (softKeyWidth >> 1), toolHeight);
		buttons[1] = new Rect(
				headerRect.centerX() - arrowWidth / 2,
				headerRect.centerY() - arrowHeight / 2, arrowWidth, arrowHeight);
		buttons[2] = new Rect(
				footerRect.centerX() - arrowWidth / 2,
				footerRect.centerY() - arrowHeight / 2, arrowWidth, arrowHeight);
		// Starts one arrow height below the header centre and spans the full width.
		buttons[3] = new Rect(0, headerRect.centerY() + arrowHeight, canvas.getWidth(), 
				canvas.getHeight() - headerRect.height - footerRect.height);
		headerHeight = Resources.sprites[16].getHeight();
		headerWidth = Resources.sprites[16].getWidth();
		rowHeight = headerHeight;

	}

	public void update(long t) {
		if (canvas.pauseState == 0) {
			// While pauseState is 0, idleTicks counts down first. Once it reaches 0, each call
			// checks resumeState, and a pending resume clears the flag, restarts the menu music
			// and re-arms the countdown, so the next check comes at least 11 calls later.
			if (idleTicks > 0) {
				idleTicks--;
			} else {
				if (canvas.resumeState == 1) {
					canvas.resumeState = 0;
					MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
					idleTicks = 10;
				}
			}
		}
	}

	public void paint(Graphics g) {
		// Fills the whole screen first so nothing from the last frame shows; later calls draw over
		// earlier ones, leaving the controls on top.
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		paintBackground(g);
		paintLevels(g);
		paintOverlay(g);
		paintControls(g);
	}

	private void paintBackground(Graphics g) {
	}

	private void paintOverlay(Graphics g) {
	}

	private void paintLevels(Graphics g) {
		Sprite s = Resources.sprites[15];
		// Worked example for the column gap: with width 240, gridArea.x 20 and sprite width 40,
		// (240 - 40 - 160) / 4 = 10.
		int pX = (canvas.getWidth() - (2 * gridArea.x) - (4 * s.getWidth())) / 4; // šírka medzery medzi stĺpcami
		// Row gap by the same rule: height 320, gridArea.y 30 and sprite height 40 give (320 - 60
		// - 200) / 4 = 15.
		int pY = (canvas.getHeight() - (2 * gridArea.y) - (5 * s.getHeight())) / 4; // výška medzery medzi riadkami
		System.out.println("pX: " + pX + "  pY: " + pY);
		
		// Every page starts numbering at 0.
		switch (page) {
		case 0:
			levelNumber = 0;
			break;
		default:
			levelNumber = 0;
			break;

		
		}
		
		for (int i = 0; i < 5; i++) { // riadky
			for (int j = 0; j < 4; j++) { // stlpce
				// x steps by sprite width plus pX, but y steps by sprite height only; when a row
				// does not fit above the grid bottom, the sprite keeps its last position.
				if (gridArea.y + i * (s.getHeight() + pY) <= (gridArea.height + gridArea.y - s.getHeight())) {
					s.setPosition(gridArea.x + j * (s.getWidth() + pX), gridArea.y + i * s.getHeight());
				}
				// levelButtons is rebuilt from the same geometry on every paint; pointerReleased
				// reads all 20 entries, so a paint must come before a tap on the grid.
				if (levelNumber < 20) {
					levelButtons[levelNumber] = new Rect(gridArea.x + j * (s.getWidth() + pX),
							gridArea.y + i * s.getHeight(), s.getWidth(), s.getHeight());
				}
				// s.getX() is gridArea.x + j * (width + pX), which equals the left side only when
				// j equals levelColumn (offsets at 0), and likewise for rows, so only the cursor
				// cell gets frame 1: cursor column 2, row 1 highlights i 1, j 2.
				if (s.getX() == ((j * pX) + gridArea.x + levelColumn * s.getWidth()) + offsetX * s.getWidth()
						&& s.getY() == gridArea.y + (levelRow * s.getHeight()) + offsetY * s.getHeight()) {
					System.out.println("levelNumber: " + levelNumber);
					System.out.println("preslo-: " + s.getX() + " " + s.getY());
					System.out.println("kokot>: "
							+ ((j * pX) + gridArea.x + levelColumn * s.getWidth() + offsetX * s.getWidth()) + " " + 
							(gridArea.y + (levelRow * s.getHeight()) + offsetY * s.getHeight()));
					System.out.println("--------------------------------------------------------------------");
					s.setFrame(1);
				} else {
					System.out.println("levelNumber: " + levelNumber);
					System.out.println("ale nie nepreslo>: " + s.getX() + " " + s.getY());
					System.out.println("som tu ty pica>: "
							+ ((j * pX) + gridArea.x + levelColumn * s.getWidth() + offsetX * s.getWidth()) + " " + 
							(gridArea.y + (levelRow * s.getHeight()) + offsetY * s.getHeight()));
					s.setFrame(0);
				}

				// Cells are drawn only when their top, moved up by scrollRows rows, lies inside
				// the grid; with scrollRows 0 that is each row whose top is above the grid bottom.
				if (gridArea.y + i * s.getHeight() - scrollRows * s.getHeight() < (gridArea.y + gridArea.height)
						&& gridArea.y + i * s.getHeight() - scrollRows * s.getHeight() >= gridArea.y) {
					int level = levelNumber;
					int score = 0;
					// A missing or unparsable score leaves score at 0, which shows no stars.
					try {
						if (scores[level] != null) {
						
							score = Integer.parseInt(scores[level]);
						
						}
					} catch (Exception e) {

					}
					levelNumber++;
					g.setColor(0, 0x31, 0x31);

					String labelText = null;
					// Single digits are padded with a space on each side, e.g. " 7 "; two digits
					// are drawn as they are.
					if (levelNumber < 10) {
						labelText = " " + levelNumber + " ";
					} else {
						labelText = "" + levelNumber;
					}
					levelLabel.setText(labelText, s.getWidth());
					// Only 1 to 3 become asterisks; any other value draws an empty star line.
					switch (score) {
					case 0:
						starsLabel.setText("", s.getWidth());
						break;
					case 1:
						starsLabel.setText("*", s.getWidth());
						break;
					case 2:
						starsLabel.setText("**", s.getWidth());
						break;
					case 3:
						starsLabel.setText("***", s.getWidth());
						break;
					default:
						starsLabel.setText("", s.getWidth());
						break;
					}
					// Both boxes start half a text height above the sprite top and share the
					// sprite's size.
					levelHitBox = new Rect(
							(gridArea.x + j * (s.getWidth() + pX)),
							s.getY() - levelLabel.getTextHeight() / 2, s.getWidth(), s.getHeight());
					starHitBox = new Rect((gridArea.x + j * (s.getWidth() + pX)),
							s.getY() - levelLabel.getTextHeight() / 2, s.getWidth(), s.getHeight());
					// levelNumber is now 1-based, so with unlockedCount 3 the cells labelled 1 to
					// 4 (indices 0 to 3) are drawn open, matching the index test used to start a
					// level. Later cells get the sprite with image 20 centred over it, but only if
					// the row top, stepped with pY, is above the grid bottom minus a quarter
					// sprite height.
					if (levelNumber <= unlockedCount + 1) {
						s.paint(g);

						levelLabel.drawText(g, levelHitBox, 0, Graphics.HCENTER | Graphics.VCENTER);
						starsLabel.drawText(g, starHitBox, 0, Graphics.BOTTOM | Graphics.HCENTER);
					} else {
						if (gridArea.y + i * (s.getHeight() + pY) < (gridArea.height + gridArea.y - s.getHeight() / 4)) {
							s.paint(g);
							g.drawImage(Resources.images[20], s.getX() + (s.getWidth() >> 1), s.getY() + (s.getHeight() >> 1),
									Graphics.HCENTER | Graphics.VCENTER);
						}
					}
				}

			}
		}
		frameCounter++;
	}

	private void paintControls(Graphics g) {
		// Draws sprite 16 frame 1 half past the right edge and frame 0 just left of it, then
		// sprite 0 frame 9 flush right and centred vertically in the bottom sprite 16 height;
		// buttons[0] covers the same span.
		Sprite s = Resources.sprites[16];
		Sprite icon = Resources.sprites[0];
		s.setFrame(1);
		s.setPosition(canvas.getWidth() - s.getWidth() / 2, canvas.getHeight() - s.getHeight());
		s.paint(g);
		
		s.setFrame(0);
		s.setPosition(canvas.getWidth() - s.getWidth() / 2 - s.getWidth(), canvas.getHeight() - s.getHeight());
		s.paint(g);
		icon.setFrame(9);
		icon.setPosition(MainCanvas.screenWidth - icon.getWidth(), canvas.getHeight() - s.getHeight() + s.getHeight() / 2 - icon.getHeight() / 2);
		icon.paint(g);
		
		
	}

	public void onKeyPressed(int keyCode) {

		// keys 1, 3, 7 and 9 are ignored
		if (keyCode != Canvas.KEY_NUM1 && keyCode != Canvas.KEY_NUM3
				&& keyCode != Canvas.KEY_NUM9 && keyCode != Canvas.KEY_NUM7) {
			if (KeyInput.isLeftSoftKey(keyCode)) {
				// A level starts only when its index is at most unlockedCount. Config.levelMode is
				// read after Config.selectBonus so it belongs to the chosen index, and game music
				// plays only if audio is enabled.
				if(levelIndex <= unlockedCount) {
					Config.selectBonus(levelIndex);
					levelMode = Config.levelMode;
					GameScreen2 nextScreen = new GameScreen2(canvas, levelMode, levelIndex, true);
					canvas.switchScreen(nextScreen);
					MainCanvas.audio.stopAll();
					if (MainCanvas.audio.isEnabled()) {
						MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
					}
				} else if(unlockedCount == 2 && levelIndex == 0) {
						Config.selectBonus(levelIndex);
						levelMode = Config.levelMode;
						GameScreen2 nextScreen = new GameScreen2(canvas, levelMode, levelIndex, true);
						canvas.switchScreen(nextScreen);
						MainCanvas.audio.stopAll();
						if (MainCanvas.audio.isEnabled()) {
							MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
						}
				}
				
			} else if (KeyInput.isRightSoftKey(keyCode)) {
				// The right soft key leaves for GameplayScreen with argument 1.
				GameplayScreen nextScreen = new GameplayScreen(canvas, 1);
				canvas.switchScreen(nextScreen);
			} else if (KeyInput.matchesGroup(5, keyCode) && levelIndex <= unlockedCount) { // fire
				Config.selectBonus(levelIndex);
				levelMode = Config.levelMode;
				GameScreen2 nextScreen = new GameScreen2(canvas, levelMode, levelIndex, true);
				canvas.switchScreen(nextScreen);
				MainCanvas.audio.stopAll();
				if (MainCanvas.audio.isEnabled()) {
					MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
				}
				if(unlockedCount == 2 && levelIndex == 0) {
					Config.selectBonus(levelIndex);
					levelMode = Config.levelMode;
					GameScreen2 nextScreen1 = new GameScreen2(canvas, levelMode, levelIndex, true);
					canvas.switchScreen(nextScreen1);
					MainCanvas.audio.stopAll();
					if (MainCanvas.audio.isEnabled()) {
						MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
					}
				}
			} else if (KeyInput.matchesGroup(3, keyCode)) { // left
				// levelColumn and levelRow on the canvas mirror column and row, so the constructor
				// restores the cursor.
				if (levelColumn > 0) {
					levelColumn--;
					MainCanvas.levelColumn--;
					levelIndex--;
				}
			} else if (KeyInput.matchesGroup(4, keyCode)) { // right
				// The column stays within 0 to 3 and the row within 0 to 4; a column step moves
				// levelIndex by 1 and a row step by 4, e.g. index 5 moved down becomes 9.
				if (levelColumn < 3) {
					levelColumn++;
					levelIndex++;
					MainCanvas.levelColumn++;
				}
			} else if (KeyInput.matchesGroup(1, keyCode)) { // up
				if (levelRow > 0) {
					levelRow--;
					MainCanvas.levelRow--;
					levelIndex -= 4;
				} else if (page > 0) {
					levelColumn = 0;
					levelRow = 0;
					MainCanvas.levelColumn = 0;
					MainCanvas.levelRow = 0;
				}
			} else if (KeyInput.matchesGroup(2, keyCode)) { // down
				if (levelRow < 4) {
					levelRow++;
					MainCanvas.levelRow++;
					levelIndex += 4;
				}
			}
		}

		// Repaints after every key, including ignored ones.
		canvas.repaint();
		System.out.println("selectedLevel " + levelIndex);
	}

	public void pointerPressed(int x, int y) {
		// Tests every button, so a point inside several leaves the last index in pressedButton;
		// the buttons are built in layoutRects, so load must have run.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].contains(x, y)) {
				pressedButton = i;
				switch (pressedButton) {
				case 0:
					// Holds key -7 down; pointerReleased only acts on it if it is still held.
					KeyInput.press(-7);
					break;

				case 1:
					KeyInput.press(Canvas.KEY_NUM2);
					// The arrow keys are pressed and reset at once, so no key stays held.
					KeyInput.reset();
					break;

				case 2:
					KeyInput.press(Canvas.KEY_NUM8);
					KeyInput.reset();
					break;

				default:
					break;
				}
			}
		}
	}

	public void pointerDragged(int x, int y) {
		// Leaving the pressed button releases its key; for button 0 this cancels the action, since
		// the release then finds -7 not held.
		if (!buttons[pressedButton].contains(x, y)) {
			switch (pressedButton) {
			case 0:
				KeyInput.release(-7);
				break;

			case 1:
				KeyInput.release(Canvas.KEY_NUM1);

				break;

			case 2:
				KeyInput.release(Canvas.KEY_NUM1);

				break;

			default:
				break;
			}
		}
	}

	public void pointerReleased(int x, int y) {
		switch (pressedButton) {
		case 0:
			if (KeyInput.isKeyPressed(-7)) {
				onKeyPressed(-7);
				KeyInput.release(-7);
			}
			break;

		case 1:
			onKeyPressed(Canvas.KEY_NUM1);
			canvas.repaint();
			break;

		case 2:
			onKeyPressed(Canvas.KEY_NUM1);
			canvas.repaint();
			break;
		case 3:
			// The grid index i plus page * 20 is the level index, limited to unlockedCount like
			// key starts; a tap outside all cells only repaints.
			for (int i = 0; i < levelButtons.length; i++) {
				if (levelButtons[i].contains(x, y)) {
					if(i + page * 20 <= unlockedCount) {
						Config.selectBonus(i + page * 20);
						System.out.println("level: " + (i + page * 20));
						levelMode = Config.levelMode;
						GameScreen2 nextScreen = new GameScreen2(canvas, levelMode, i + page * 20, true);
						canvas.switchScreen(nextScreen);
						MainCanvas.audio.stopAll();
						if (MainCanvas.audio.isEnabled()) {
							MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
						}
					}
				}
			}
			canvas.repaint();
			break;

		default:
			onKeyPressed(5);
			break;
		}
	}

}
