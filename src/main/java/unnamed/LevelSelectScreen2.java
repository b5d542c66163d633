/*
 * Shows a level selection grid of 20 cells per page over three packs, reads star scores from a
 * score store, and lets the player start a level by keys or touch. load fetches the resources,
 * lays out bars and buttons from sprite sizes and fills the star strings before anything is
 * painted. paint draws the arrows, the grid and the controls, and its first grid pass builds the
 * cell touch rectangles that pointerReleased later tests. Keys move a cursor (counterX, counterY,
 * selectedPack) that is kept in step with MainCanvas statics so the constructor can restore it.
 * Touch handlers map screen regions to buttons and feed some of them back into onKeyPressed.
 * Starting a level configures Config, switches to GameScreen2 and swaps the music.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class LevelSelectScreen2 implements Screen {
    MainCanvas game;

    /**
     * Touch targets built in layout: 0 is the bottom-right control strip, 1 and 2 are the top and
     * bottom pack arrows, and 3 is the whole grid region below the top arrow.
     */
    Rect[] buttons           = new Rect[4];
    
    /**
     * Touch rectangles for the 20 cells of one page in row-major order, so index = row * 4 +
     * column; paintLevelGrid fills them on its first pass and every pack reuses them.
     */
    Rect[] levelCells 		 = new Rect[20];
    
    Rect   playArea;
    /**
     * Index into buttons of the last touch press; pointerDragged and pointerReleased act on it.
     */
    private int selectedButton;
    private int levelMode;
    
    
    
    private TextBlock titleLabel;
    private TextBlock levelLabel;
    private TextBlock starsLabel;
    
    private Rect topBar;
    private Rect bottomBar;
    private Rect gridArea;
    
    
    private int cellHeight = 0;
    private int cellWidth = 0;
    private int rowHeight = 0;
    
    /**
     * Cursor column (0 to 3) and row (0 to 4) within the current page, mirrored in
     * MainCanvas.levelColumn and MainCanvas.levelRow.
     */
    private int counterX = 0;
    private int counterY = 0;

    private int touchX   = 0;
    private int touchY   = 0;
    /**
     * Rows scrolled off the top; paintLevelGrid subtracts it before its visibility test.
     */
    private int scrollRows = 0;
    /**
     * Current pack, 0 to 2, mirrored in MainCanvas.levelPack; the arrows and the key handlers keep
     * it in that range.
     */
    private int selectedPack = 0;
    
    /**
     * 0-based level under the cursor, kept equal to selectedPack * 20 + counterY * 4 + counterX by
     * every cursor move.
     */
    private int selectedLevel = 0;
    /**
     * Running level number while the grid paints: it starts at the pack's first level and is
     * bumped once per painted cell, so after the bump it is the 1-based label.
     */
    private int levelOffset = 0;
    
    
    /**
     * Star count per 0-based level as a string, 3 packs of 20; null where no score was read.
     */
    private String[] stars = new String[60];
    private String[] labels   = new String[60];
    
    /**
     * Added in cell units to the cursor position in the highlight test of paintLevelGrid.
     */
    private int offsetX   = 0;
    private int offsetY   = 0;
    
    /**
     * Set from the size of the stored score list; loadScores reads at most 60 of them.
     */
    private int entryCount = 0;
    /**
     * Counts the score entries read. A 0-based level L can be started when L <= unlockedCount, so
     * the level right after the last scored one is open.
     */
    private int unlockedCount = 0;
    
    
    private int loaded = 0; 
    
    
    public boolean ready = false;
    
    
    /**
     * Update calls to wait before a pending resume restarts the menu music; set back to 10 after
     * each restart.
     */
    int idleTicks = 10;
    
    /**
     * Rebuilt for every painted cell to place the level number and the stars.
     */
    Rect labelBounds;
    Rect starBounds;
    
	/**
	 * Counts grid paints.
	 */
	int frameCount = 0;
    
    /**
     * How many levelCells entries exist; once it reaches 20 the rectangles are never rebuilt, so
     * they keep the layout of the first paint.
     */
    int cellCount = 0;
    
    /**
     * The cursor and pack are restored from MainCanvas statics and the selected level follows from
     * them, so coming back to this screen keeps the previous selection.
     */
    public LevelSelectScreen2(MainCanvas game, int unused)
    {
    	this.game = game;
    
    	
    	counterX = MainCanvas.levelColumn;
    	counterY = MainCanvas.levelRow;
    	
    	selectedPack = MainCanvas.levelPack;
    	
    	// Example: pack 1, row 2, column 3 gives 20 + 8 + 3 = 31.
    	selectedLevel = selectedPack * 20 + counterY * 4 + counterX;
    	
    	System.out.println("counterX: " + counterX + " counterY: " + counterY + " selectedPack: " + selectedPack + " selectdLevel: " + selectedLevel);
    	
    }
    
    public void     load() {
    	// Reset here because loadScores adds every stored star count to it, so the total starts from
    	// zero on each load.
    	MainCanvas.classicStars = 0;
    	 Resources.loadImages(new int[] {
                 20
                 , 18
                 , 19
         });
    	 
    	 System.out.println("haha");
    	 
    	 Resources.loadSprites(new int[] {
                 15
                 ,19
                 ,16
                 ,1
                 , 0
         });
    	 Resources.loadFont(1);
    	 Resources.loadFont(0);
    	 
    	
    	titleLabel = new TextBlock(Resources.fonts[0]);
    	// layout reads the sizes of sprites 0, 16 and 19, so it has to run after loadSprites.
    	layout();
        
        levelLabel = new TextBlock(Resources.fonts[1]);
        starsLabel = new TextBlock(Resources.fonts[1]);
        
        
        // Clears what an earlier load left; loadScores then fills stars again.
        for (int i = 0; i < 60; i++)
        {
       		stars[i]  = null;
       		labels[i] = null;
        }
        
        
        // Store 0 and its first record set are opened, if not open yet, before the scores are
        // read.
        RecordStore.open(0);
        
        if (!RecordStore.records[0].isOpen()) 
        {
        		RecordStore.records[0].open();	
        }
        
        loadScores();
       
    };
    
    private void loadScores()
    {
    	// If getEntries returns null, entryCount stays 0 and the loop never touches vec. Only the
    	// first 60 entries are read. Each one counts as an unlocked level, and its stars are
    	// added to MainCanvas.classicStars.
    	Vector vec = RecordStore.scoresStore.getEntries(0);
    	if (vec != null)
    	{
    		entryCount = vec.size();
    	}
    	ScoreEntry entry = null;
    	for (int i = 0; i < 60; i++)
    	{
    		if (i < entryCount)
    		{
    			entry    = (ScoreEntry) vec.elementAt(i);
    			stars[i]  = Integer.toString(entry.stars);
    			
    			MainCanvas.classicStars = MainCanvas.classicStars + entry.stars;
    			
    			unlockedCount++;
    		}
    		else
    		{
    			stars[i] = null;
    		}
    	}
    }
    
    public void     unload() {
    	
    	// Releases the images, sprites and fonts that load requested.
    	Resources.unloadImages(new int[] {
                20
                , 18
                , 19
       });
    	
       Resources.unloadSprites(new int[] {
               15
               ,19
               ,15
               ,16
               ,1
               , 0
       });
       
       Resources.unloadFont(0);
       Resources.unloadFont(1);
    	
    };
    
    public void     hide() {
    	 MainCanvas.audio.stopAll();
    }
    
    public void     show() {
    	// Menu music starts on show and stops on hide; update restarts it after a resume.
    	MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
       
    };
           
    //layout playarea,top, bottom bars etc
    private void    layout() {
    	        
        int arrowWidth = Resources.sprites[0].getWidth();
        
        int atoggleWidth = Resources.sprites[16].getWidth();
        int atoggleHeight = Resources.sprites[16].getHeight();
        
        int sarrowWidth = Resources.sprites[19].getWidth();
        int sarrowHeight = Resources.sprites[19].getHeight();
        
        int leftWidth = arrowWidth;
        // The play area leaves one sprite 0 width free on each side. Example: screen width 240 and
        // sprite width 20 give a 200-wide area starting at x 20.
        playArea = new Rect(leftWidth, 0, MainCanvas.screenWidth - (leftWidth << 1), game.getHeight());
        
        topBar = new Rect(0, 0, game.getWidth(), Resources.sprites[16].getHeight());
        bottomBar = new Rect(0, game.getHeight() - Resources.sprites[16].getHeight(), game.getWidth(), Resources.sprites[16].getHeight());
        // The grid starts half a sprite 16 width from the left and fills the height between the
        // two bars.
        gridArea = new Rect(Resources.sprites[16].getWidth() / 2, topBar.height, game.getWidth() - Resources.sprites[16].getWidth() / 2, game.getHeight() - topBar.height - bottomBar.height);       
         
        
        // Bottom-right strip 1.5 sprite 16 widths wide, the same strip paintControls covers with
        // its two sprite 16 frames.
        buttons[0] = new Rect(MainCanvas.screenWidth - atoggleWidth - (atoggleWidth >> 1), MainCanvas.screenHeight - atoggleHeight, atoggleWidth + (atoggleWidth >> 1), atoggleHeight);
        //top arrow
        buttons[1] = new Rect(topBar.centerX() - sarrowWidth / 2, topBar.centerY() - (sarrowHeight / 2), sarrowWidth, sarrowHeight); 
                               
        //bottom arrow
        buttons[2] = new Rect(bottomBar.centerX() - sarrowWidth / 2, bottomBar.centerY() - (sarrowHeight / 2), sarrowWidth, sarrowHeight);
        
        // The grid touch region begins below the top arrow and spans the full width;
        // pointerReleased then looks for the cell inside it.
        buttons[3] = new Rect(0, topBar.centerY() + sarrowHeight, game.getWidth(), game.getHeight() - topBar.height - bottomBar.height);
        
        
        cellHeight = Resources.sprites[16].getHeight();
        cellWidth = Resources.sprites[16].getWidth();
        rowHeight = cellHeight;
        
    }
    
    public void     update(long elapsed) {    	
    // Only while unpaused: the first 10 calls after idleTicks is reset are skipped, then a pending
    // resume (resumeState 1) is consumed once, the music restarts and the wait begins again.
    if (MainCanvas.pauseState == 0) {
        if (idleTicks > 0) {
            idleTicks--;
        } else if (MainCanvas.resumeState == 1) {
            MainCanvas.resumeState = 0;
            MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1);
            idleTicks = 10;
        }
    }
    }
    public void     paint(Graphics g) {
    // Painted back to front: background, top arrow, grid, bottom arrow, then the controls on top.
    g.setColor(0, 0x14, 0x50);
    g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

    //top arrow
       
    paintTopArrow(g);
    
  	paintLevelGrid(g);
  
  	//bottom arrow
 	paintBottomArrow(g);
	
 	//paint back and forward buttons
 	paintControls(g);
    
    
   }
    
    private void    paintTopArrow(Graphics g) {
        
        Sprite arrow = Resources.sprites[19];
        
        // Sprite 19 is shared with the bottom arrow, so frame and transform are set on every
        // paint; the mirror with 180-degree rotation flips it top to bottom relative to the bottom
        // arrow.
        arrow.setFrame(0);
        arrow.setTransform(Sprite.TRANS_MIRROR_ROT180);
        arrow.setPosition(topBar.centerX() - arrow.getWidth() / 2, topBar.centerY() - (arrow.getHeight() / 2));
        // Hidden on pack 0, which has no earlier pack.
        if (selectedPack != 0)
        {
        	arrow.paint(g);
        }
    }
    
    private void    paintBottomArrow(Graphics g) {
      
        Sprite arrow = Resources.sprites[19];
        
        arrow.setFrame(0);
        // TRANS_NONE undoes the flip that paintTopArrow left on the shared sprite.
        arrow.setTransform(Sprite.TRANS_NONE);
        arrow.setPosition(bottomBar.centerX() - arrow.getWidth() / 2, bottomBar.centerY() - (arrow.getHeight() / 2));
        // Hidden on the last pack, 2.
        if (selectedPack != 2)
        {
        	arrow.paint(g);
        }
    }
    
    private void    paintLevelGrid(Graphics g) {
    	
        Sprite arrow = Resources.sprites[15];
       
        int emptyWidth;
        int emptyHeight;
        
        // Horizontal gap between the 4 columns. For example, width 240, gridArea.x 20 and cell
        // width 40 give (240 - 40 - 160) / 4 = 10. Rows are drawn and touched without emptyHeight.
        emptyWidth = (game.getWidth() - (2 * gridArea.x) - (4 * Resources.sprites[15].getWidth())) / 4;
        emptyHeight = (game.getHeight() - (2 * gridArea.y) - (5 * Resources.sprites[15].getHeight())) / 4;
        
       
        
        // Numbering starts at the first 0-based level of the pack: 0, 20 or 40.
        switch (selectedPack)
        {
        	case 0: 
        		levelOffset = 0;
        		break;
        	case 1:
        		levelOffset = 20;
        		break;
        	case 2:
        		levelOffset = 40;
        		break;
        }
        
        	
        // 5 rows of 4 cells, one sprite 15 frame per cell; rows are stacked with no gap and
        // columns are spaced by emptyWidth.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 4; j++) {
            	
                arrow.setPosition(gridArea.x + (j * (emptyWidth  + arrow.getWidth())),
                                  gridArea.y + (i * arrow.getHeight()));
                
                //the touch areas of the cells are only built once
                if (cellCount < 20)
                {
                	levelCells[cellCount] = new Rect(gridArea.x + (j * (emptyWidth  + arrow.getWidth())),
                            gridArea.y + (i * arrow.getHeight()), arrow.getWidth(), arrow.getHeight() );
                
                	cellCount++;
                }
                
                // The right side adds j * emptyWidth but counterX * width, so with the offsets at
                // 0 it matches only when j == counterX and i == counterY. Example: counterX 2 and
                // counterY 1 draw row 1, column 2 with frame 1.
                if (arrow.getX() == (gridArea.x + (j * (emptyWidth)) + (arrow.getWidth() * counterX) + (arrow.getWidth() * offsetX))
                    && arrow.getY() == (gridArea.y + (arrow.getHeight() * counterY) + (arrow.getHeight() * offsetY))) {
                  arrow.setFrame(1);
                } else {
                  arrow.setFrame(0);
                }
                
                
                
                // A row is kept only if, after shifting up by scrollRows rows, its top lies inside
                // gridArea; levelOffset advances only for kept cells.
                if ((((gridArea.y + (i * arrow.getHeight()) - (scrollRows * arrow.getHeight())) < (gridArea.y + gridArea.height) && (gridArea.y + (i * arrow.getHeight()) - (scrollRows * arrow.getHeight()) >= gridArea.y)))) 
                {
                	//if the cell is outside of the screen area, do not paint it
                	
                	int starCount = 0;
                	
                	// A score that does not parse leaves starCount at 0. Any value other than 1 to 3
                	// falls to the default case and shows no stars.
                	try
                	{
                		// Read before the bump, so stars is indexed by the 0-based level.
                		if (stars[levelOffset] != null)
                		{
                			starCount = Integer.parseInt(stars[levelOffset]);
                		}
                	}
                	catch (Exception e)
                	{
                		//no stars shown for this cell
                	}
                	
                	levelOffset++;
                    
                    g.setColor(0, 0x31, 0x31);
                    
                    String labelText = "";
                    
                    // Numbers under 10 get a space on each side. Example: the first cell of pack 0
                    // shows " 1 ", and the first cell of pack 1 reads stars[20] and shows "21".
                    if (levelOffset < 10)
                    {
                     labelText = " " + levelOffset + " ";
                    }
                    else
                    {
                     labelText = "" + levelOffset;
                    }
                    
                    levelLabel.setText(labelText, arrow.getWidth());
                    
                    switch(starCount)
                    {
                  
                    case 1:
                    	starsLabel.setText("*", arrow.getWidth());
                    	break;
                    case 2:
                    	starsLabel.setText("**", arrow.getWidth());
                    	break;
                    case 3:
                    	starsLabel.setText("***", arrow.getWidth());
                    	break;
                    default:
                    	starsLabel.setText("", arrow.getWidth());
                    	break;
                    }
                    
                    // Both rectangles are the cell shifted up by half the label's text height; the
                    // number is centred in it and the stars sit on its bottom edge.
                    labelBounds = new Rect(gridArea.x + (j * (arrow.getWidth() + emptyWidth)), gridArea.y + (i * arrow.getHeight()) -  (levelLabel.getTextHeight() / 2), arrow.getWidth(), arrow.getHeight() );                   
                    starBounds = new Rect(gridArea.x + (j * (arrow.getWidth() + emptyWidth)), gridArea.y + (i * arrow.getHeight()) -   (levelLabel.getTextHeight() / 2), arrow.getWidth(), arrow.getHeight() );
                    
                    labelBounds = new Rect(gridArea.x + (j * (arrow.getWidth() + emptyWidth)), arrow.getY() -  (levelLabel.getTextHeight() / 2), arrow.getWidth(), arrow.getHeight() );                   
                    starBounds = new Rect(gridArea.x + (j * (arrow.getWidth() + emptyWidth)), arrow.getY() -   (levelLabel.getTextHeight() / 2), arrow.getWidth(), arrow.getHeight() );
                    
                    // levelOffset is 1-based here, so this matches the key test selectedLevel <=
                    // unlockedCount. Example: unlockedCount 3 shows numbers for labels 1 to 4 and
                    // the image from label 5 on.
                    if (levelOffset <= (unlockedCount + 1))
                    {
                    	arrow.paint(g);
                    	levelLabel.drawText(g, labelBounds, 0, Graphics.HCENTER | Graphics.VCENTER);
                    	starsLabel.drawText(g, starBounds, 0, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    
                    //cells past the unlocked ones get an image drawn over their centre
                    if (levelOffset > (unlockedCount + 1))
                    {
	                	arrow.paint(g);
	                	// The image is centred on the cell, and such cells get no number or stars.
	                	g.drawImage(Resources.images[20], arrow.getX() + (arrow.getWidth() >> 1), arrow.getY() + (arrow.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
                
            }
            
        }
        
        frameCount++;
       
    }
    
    

	private void    paintControls(Graphics g) {
    	
        Sprite left = Resources.sprites[16];
        
       
        Sprite back = Resources.sprites[0];
       
        // Frame 1 sits half off the right edge and frame 0 directly to its left; sprite 0 frame 9
        // is then right-aligned and centred on the same row.
        left.setFrame(1);     
        
        left.setPosition(game.getWidth() - left.getWidth() / 2, game.getHeight() - left.getHeight());
        left.paint(g);
        
        left.setFrame(0);
        left.setPosition(game.getWidth() - left.getWidth() / 2 - left.getWidth(), game.getHeight() - left.getHeight());
        left.paint(g);
        
        back.setFrame(9);
        back.setPosition(MainCanvas.screenWidth - back.getWidth(), game.getHeight() - left.getHeight() + (left.getHeight() / 2) - (back.getHeight() / 2));
        back.paint(g);
        
    	
    }

    public void     onKeyPressed(int keyCode) { 
        //we need to get user's key presses, to know where they are navigating round the board

    	if (keyCode != Canvas.KEY_NUM1 && keyCode != Canvas.KEY_NUM3 &&  keyCode != Canvas.KEY_NUM9 &&  keyCode != Canvas.KEY_NUM7) {
            // Reached only for keys other than 1, 3, 7 and 9, which skip to the repaint and
            // logging.
            if (KeyInput.isLeftSoftKey(keyCode)) {
            	//go to level
            	
            	if (selectedLevel <= unlockedCount)
            	{
            		 // Config.selectClassic sets Config.levelMode, so that field is read only
            		 // after the call. The level then goes to a new GameScreen2, and the menu
            		 // music gives way to game music if audio is enabled.
            		 Config.selectClassic(selectedLevel);
                     levelMode = Config.levelMode;
                         
                     System.out.println(" level@ " + selectedLevel);
                     
                     // Saved as the last level started from this screen.
                     MainCanvas.selectedLevel = selectedLevel;
                     
                    GameScreen2 gameScreen = new GameScreen2(this.game, levelMode, selectedLevel, false);
                        game.switchScreen(gameScreen);
                        MainCanvas.audio.stopAll();
                        
                            if (MainCanvas.audio.isEnabled()) {
                                MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                            }   
                    }
            	
            	
            	 else if (unlockedCount == 2 && selectedLevel == 0)
                 {
                 		 Config.selectClassic(selectedLevel);
                         levelMode = Config.levelMode;
                         
                         MainCanvas.selectedLevel = selectedLevel;
                         
                        GameScreen2 gameScreen = new GameScreen2(this.game, levelMode, selectedLevel, false);
                            game.switchScreen(gameScreen);
                            MainCanvas.audio.stopAll();
                            
                                if (MainCanvas.audio.isEnabled()) {
                                    MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                                } 
                        
                 }
            	
            	
            } else if (KeyInput.isRightSoftKey(keyCode)) {
            	// The right soft key leaves for a GameplayScreen.
            	game.switchScreen(new GameplayScreen(game, 0));
            } else if (KeyInput.matchesGroup(5, keyCode)) {
                
            	if (selectedLevel <= unlockedCount)
            	{
            		// Same start sequence as the left soft key.
            		Config.selectClassic(selectedLevel);
            		
                    System.out.println(" level@ " + selectedLevel);
                    levelMode = Config.levelMode;
                         MainCanvas.selectedLevel = selectedLevel;
                         
                    GameScreen2 gameScreen = new GameScreen2(this.game, levelMode, selectedLevel, false);
                    game.switchScreen(gameScreen);
                          MainCanvas.audio.stopAll();
                                  
                              if (MainCanvas.audio.isEnabled()) {
                                  MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                              }                      
                      
                }
            	
            	else if (unlockedCount == 2 && selectedLevel == 0)
                {
                		 Config.selectClassic(selectedLevel);
                        levelMode = Config.levelMode;
                        
                        MainCanvas.selectedLevel = selectedLevel;
                        
                       GameScreen2 gameScreen = new GameScreen2(this.game, levelMode, selectedLevel, false);
                           game.switchScreen(gameScreen);
                           MainCanvas.audio.stopAll();
                           
                               if (MainCanvas.audio.isEnabled()) {
                                   MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                               } 
                       
                }
            	
            } else if (KeyInput.matchesGroup(3, keyCode)) {
            	//decrement x
            	if (counterX > 0)
            	{
            		// Column moves change selectedLevel by 1 and stay within the row, columns 0 to
            		// 3.
            		counterX--;
            		MainCanvas.levelColumn--;
            		selectedLevel--;
            		
            	}
            } else if (KeyInput.matchesGroup(4, keyCode)) {
            	//increment x
            	if (counterX < 3)
            	{
            		counterX++;
            		selectedLevel++;
            		MainCanvas.levelColumn++;
            	}
            } else if (KeyInput.matchesGroup(1, keyCode)) {
            	//decrement y
            	if (counterY > 0)
            	{
            		// A row holds 4 levels, so moving up subtracts 4.
            		counterY--;
            		MainCanvas.levelRow--;
            		selectedLevel = selectedLevel - 4;
            	}
            	else
            	{
            		//go to the previous pack
            		if (selectedPack > 0)
            		{
            			// From the top row, up switches to the previous pack with the cursor on
            			// its first cell. Example: pack 2 becomes pack 1 at level 20.
            			counterX = 0;
                		counterY = 0;
                		MainCanvas.levelColumn = 0;
                		MainCanvas.levelRow = 0;
            			selectedPack--;
            			MainCanvas.levelPack--;
            			selectedLevel = selectedPack * 20;
            		}
            		
            	}
            } else if (KeyInput.matchesGroup(2, keyCode)) {
            	//increment y
            	if (counterY < 4)
            	{
            		counterY++;
            		MainCanvas.levelRow++;
            		selectedLevel = selectedLevel + 4;
            	}
            	else
            	{
            		// From the bottom row (4), down opens the next pack at its first cell, up to
            		// pack 2. Example: pack 0 becomes pack 1 at level 20.
            		if (selectedPack < 2)
            		{
            			
            			counterX = 0;
                		counterY = 0;
                		MainCanvas.levelColumn = 0;
                		MainCanvas.levelRow = 0;
            			selectedPack++;
            			
            			MainCanvas.levelPack++;
            			
            			selectedLevel = selectedPack * 20;
            		}
            		
            	}
            }
        }
    	// Repaints after every key, whether it was handled or not.
    	game.repaint();
    	System.out.println("selectedLevel " + selectedLevel);
    	System.out.println("counterX: " + counterX + " counterY: " + counterY + " selectedPack: " + selectedPack + " selectdLevel: " + selectedLevel);
    }
    
    

	public void pointerPressed(int x, int y) {
        // Every button is tested. If several contain the point, the highest index wins. If none
        // does, selectedButton is 0 and the release acts only if key -7 is held.
        selectedButton = 0;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(x, y)) {
                selectedButton = i;

                switch (selectedButton) {
                    // Button 0 keeps -7 held until release or drag-off; the arrow buttons press
                    // and reset at once, and their pack change happens on release.
                    case 0: KeyInput.press(-7); break;
                    case 1: KeyInput.press(Canvas.KEY_NUM2); KeyInput.reset(); break;
                    case 2: KeyInput.press(Canvas.KEY_NUM8); KeyInput.reset(); break;
                }
            }
        }
    }

    public void pointerDragged(int x, int y) {
        // Dragging off the button releases its key, so pointerReleased will not fire
        // onKeyPressed(-7) for button 0.
        if (!buttons[selectedButton].contains(x, y)) {
            switch (selectedButton) {
                case 0: KeyInput.release(-7); break;
                case 1: KeyInput.release(Canvas.KEY_NUM1); break;
                case 2: KeyInput.release(Canvas.KEY_NUM1); break;
            }
        }
    }
    

    public void pointerReleased(int x, int y) {
        switch (selectedButton) {
            case 0:
                if (KeyInput.isKeyPressed(-7)) {
                    // Goes through onKeyPressed, so -7 acts as whichever soft key KeyInput maps it
                    // to.
                    onKeyPressed(-7);

                    KeyInput.release(-7);
                } break;
            case 1:
            	
            	// A top-arrow tap makes the same pack change as moving up from row 0.
            	if (selectedPack > 0)
        		{
            		counterX = 0;
            		counterY = 0;
            		MainCanvas.levelColumn = 0;
            		MainCanvas.levelRow = 0;
        			
        			selectedPack--;
        			MainCanvas.levelPack--;
        			selectedLevel = selectedPack * 20;
        		}
            	// onKeyPressed ignores KEY_NUM1, so this call only repaints and logs. The pack
            	// change above is what the tap actually does.
            	onKeyPressed(Canvas.KEY_NUM1);
            	game.repaint();
            	  break;
            case 2:
           
            	// A bottom-arrow tap makes the same pack change as moving down from row 4.
            	if (selectedPack < 2 )
        		{
            		
            		counterX = 0;
            		counterY = 0;
            		MainCanvas.levelColumn = 0;
            		MainCanvas.levelRow = 0;
        			
        			selectedPack++;
        			MainCanvas.levelPack++;
        			selectedLevel = selectedPack * 20;
        		}
            	// As with the top arrow, onKeyPressed filters out KEY_NUM1. Only the pack change and
            	// the repaint take effect.
            	onKeyPressed(Canvas.KEY_NUM1);
            	game.repaint();
            	  break;
              
            case 3: 
            	//Loops through cells, then if selected, goes to that level
            	for (int i = 0; i < levelCells.length; i++)
            	{
            		// Tests the release point, not the press point. levelCells is filled during
            		// the first grid paint, so a paint must come first. Example: in pack 1, cell 5
            		// is level 25, playable once unlockedCount is at least 25.
            		if (levelCells[i].contains(x, y))
            		{
            			if (i + (selectedPack * 20) <= unlockedCount)
            			{
            				//then allow level to be selected
            				Config.selectClassic(i + (selectedPack * 20));
            	        	
                            System.out.println("level: " + (i + (selectedPack * 20)));
                            levelMode = Config.levelMode;
                            
                            // levelPack is set from the level: 0 for levels 0 to 19, 1 for 20 to 39,
                            // and left unchanged from 40 on.
                            if (i + (selectedPack * 20) <= 19)
                            {
                            	MainCanvas.levelPack = 0;
                            }
                            else if (i + (selectedPack * 20) <= 39)
                            {
                            	MainCanvas.levelPack = 1;
                            }
                            
                            // A touch starts the level directly, without moving the cursor or
                            // setting MainCanvas.selectedLevel.
                            GameScreen2 gameScreen = new GameScreen2(this.game, levelMode, i + (selectedPack * 20), false);
                            game.switchScreen(gameScreen);
                            MainCanvas.audio.stopAll();
                            
                                if (MainCanvas.audio.isEnabled()) {
                                    MainCanvas.audio.play(ScreenId.GAME_MUSIC, -1);
                                }      
            			}
            	
            			
            		}
            	}
            	game.repaint();
                  break;
            default:
            	onKeyPressed(5);
                break;
        }
    }

}
