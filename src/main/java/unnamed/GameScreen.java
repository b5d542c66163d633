/*
 * Runs the startup sequence before the menu: a sound choice screen (STATE_LOGO), then two image
 * screens of at least 3000 ms each, then a switch to MenuScene. load() loads the resources and
 * then calls layoutButtons, which derives the button rects, panel rect and text block that paint
 * and the pointer handlers read, so load must run before the first paint. The left soft key or
 * left bottom button turns sound on, and the right ones turn it off. Either choice calls
 * advanceState, the only place state changes, which loads and unloads each stage's image and
 * forces an immediate repaint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class GameScreen  implements Screen {

	private MainCanvas mainCanvas;
	private final static int STATE_LOGO = 0;
	private final static int STATE_SPLASH = 1;
	private final static int STATE_STUDIO = 2;
	/**
	 * Milliseconds left in STATE_SPLASH or STATE_STUDIO; advanceState sets it to 3000 and update
	 * counts it down.
	 */
	private long stateTimer;
	private int state;
	/**
	 * Bottom edge of controlsPanel, computed in layoutButtons.
	 */
	private int barTop;
	private int left = 0 , right = 0 , top = 0 , bottom = 0;
	/**
	 * Set by layoutButtons from the canvas size and sprite sizes; values below 0 or beyond the
	 * width lie off screen.
	 */
	private int screenWidth = 0 , startMenuX = 0 ,farLeft = 0 , endMenuX = 0 , farRight = 0, hiddenLeftX = 0, insideRightX = 0,bottomEdgeY = 0 , screenHeight = 0 , bottomBarY = 0,footerY = 0, targetX= 0 ,menuHiddenY = 0;
	boolean musicOn = false;
	private boolean selected = false;
	private Rect controlsPanel;
	private TextBlock text;
	/**
	 * Soft key code that onKeyPressed stores for update to poll; it stays 0 until a soft key has
	 * been pressed.
	 */
	private int keyReleased = 0;
	/**
	 * Indexes into buttons: playIdx is the bottom left rect (sound on) and exitIdx the bottom
	 * right rect (sound off).
	 */
	private int playIdx = 0;
	private int exitIdx = 1;
    private Rect[] buttons = new Rect[2];

	public GameScreen(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}
	

	public void load() {
		// layoutButtons, called at the end, reads sprites 0, 15, 16 and 18, image 15, font 3 and
		// text table 0, so these loads must come first.
		Resources.loadSprite(16);
		state = STATE_LOGO;
		Resources.loadImage(19);
		Resources.loadImages(new int[]{15, 17, 1});
		Resources.loadSprites(new int[]{19, 17, 15, 16, 18, 16, 16, 0});
		Resources.loadFont(3);
		Resources.loadTexts(0);
		layoutButtons();
		
	}

	public void unload() {
		Resources.unloadSprite(16);
		Resources.unloadImage(19);
		Resources.unloadImages(new int[]{15, 17, 1});
		Resources.unloadSprites(new int[]{19, 17, 15, 16, 18, 16, 16, 0});
		Resources.unloadFont(3);
	}
	
	
	public void layoutButtons()
    {
		System.out.println("1");
        int buttonWidth = ((Layer)(Resources.sprites[0])).getWidth();
        System.out.println("2");
    	int cornerWidth = Resources.sprites[16].getWidth();
    	int cornerHeight = Resources.sprites[16].getHeight();
    	int footerHeight = Resources.sprites[18].getHeight();
    	// Each button is 1.5 corner widths wide and one corner tall, on the bottom edge; with a
    	// corner 40 wide on a 240-wide screen the left rect spans x 0 to 60 and the right rect x
    	// 180 to 240.
    	buttons[playIdx] = new Rect(0,MainCanvas.screenHeight -cornerHeight, cornerWidth + (cornerWidth >> 1), cornerHeight);
        buttons[exitIdx] = new Rect(MainCanvas.screenWidth -cornerWidth -(cornerWidth >> 1),MainCanvas.screenHeight -cornerHeight, cornerWidth + (cornerWidth >> 1), cornerHeight);
        // stred (rozmery a pozícia)
    	int centerHeight = ((Layer)(Resources.sprites[15])).getHeight();
    	// The panel starts below sprite 15 plus image 15 and spans the full canvas width; its
    	// height is the canvas height minus the footer sprite and sprite 15 heights.
    	controlsPanel = new Rect( 0, centerHeight + Resources.images[15].getHeight(), mainCanvas.getWidth(), mainCanvas.getHeight() - Resources.sprites[18].getHeight() - centerHeight);
    	screenWidth = mainCanvas.getWidth();
    	startMenuX = 0 - cornerWidth;
    	endMenuX = mainCanvas.getWidth() + buttonWidth;
    	farLeft = 0 -buttonWidth ;
    	farRight = mainCanvas.getWidth() + buttonWidth;
    	insideRightX = mainCanvas.getWidth() - buttonWidth;
    	hiddenLeftX = 0 - buttonWidth;
    	bottomEdgeY = mainCanvas.getHeight();
    	screenHeight = mainCanvas.getHeight();  
    	footerY = mainCanvas.getHeight() - footerHeight;
        
        menuHiddenY = 0 - ((Layer)(Resources.sprites[16])).getHeight(); // mimo displeja
        barTop = controlsPanel.y + controlsPanel.height;
        System.out.println("t");
        text = new TextBlock(Resources.fonts[3]);
        System.out.println("t1");
        // The text is string 28 of text table 0, given the canvas width; drawGround draws it in
        // the corner row.
        text.setText(Resources.texts[0].getString(28), ((Canvas)mainCanvas).getWidth());
        System.out.println("t2");
    }

	
	/**
	 * Stops all audio in every state when the canvas is hidden.
	 */
	public void hide() {
		if (state == STATE_LOGO) {
			MainCanvas.audio.stopAll();
		}
		
	    MainCanvas.audio.stopAll();
	}

	public void show() {
		// Music restarts on show, but in STATE_LOGO it is stopped again at once, so nothing plays
		// until the sound choice is made.
		MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1); // Loop hudba
        
        if (state == STATE_LOGO) {
			MainCanvas.audio.stopAll();
		}
	}

	
	/**
	 * In STATE_LOGO this polls the soft key stored by onKeyPressed. In the two timed states it
	 * counts stateTimer down by the elapsed milliseconds. It advances on the first frame where the
	 * timer is at or below zero, so each state lasts at least 3000 ms.
	 */
	public void update(long delta) {
	    switch (state) {
	    case STATE_LOGO:
	        // Right soft key turns sound off and left turns it on, the same mapping as
	        // onKeyPressed and the bottom buttons.
	        if (KeyInput.isRightSoftKey(keyReleased)) {
	            // vybral voľbu ZVUK OFF
	            MainCanvas.soundEnabled = false;
	            Options.soundEnabled = false;
	            MainCanvas.audio.setEnabled(false);
	            advanceState();
	        } else if (KeyInput.isLeftSoftKey(keyReleased)) {
	            // vybral voľbu ZVUK ON
	            MainCanvas.soundEnabled = true;
	            Options.soundEnabled = true;
	            MainCanvas.audio.setEnabled(true);
	            advanceState();
	        }
	        break;
	    case STATE_SPLASH:
	    case STATE_STUDIO:
	        // With 40 ms frames, 3000 reaches 0 after 75 frames and the 76th frame advances; a key
	        // or tap can advance earlier.
	        if (stateTimer > 0) {
	            stateTimer -= delta;
	        } else {
	            advanceState();
	        }
	        break;
	    }
	}
	

	/**
	 * Each step readies the next stage's resources before the state changes. run() in MainCanvas
	 * requests no repaint once the game has started, so the repaint and serviceRepaints calls are
	 * what draw the new stage here.
	 */
	private void advanceState() {
		switch (state) {
		case STATE_LOGO:
			// Image 1 is drawn by the STATE_SPLASH branch of paint.
			Resources.loadImage(1);
			Resources.loadSprite(0);
			stateTimer = 3000;
			state = STATE_SPLASH;
			((Canvas)mainCanvas).repaint();
			((Canvas)mainCanvas).serviceRepaints();
			break;
		case STATE_SPLASH:
			// Image 1 is released once the splash ends, and image 0 is loaded for STATE_STUDIO.
			Resources.unloadImage(1);
			Resources.loadImage(0);
			stateTimer = 3000;
			state = STATE_STUDIO;
			((Canvas)mainCanvas).repaint();
			((Canvas)mainCanvas).serviceRepaints();
			break;
		case STATE_STUDIO:
			Resources.unloadImage(0);
			// Music starts only if the sound choice enabled audio.
			if(MainCanvas.audio.isEnabled()) {
			    MainCanvas.audio.play(ScreenId.MENU_MUSIC, -1); // Loop hudba
			}
			// switchScreen replaces the top screen on MainCanvas's stack, calling unload on the
			// screen it replaces before MenuScene.load.
			mainCanvas.switchScreen(new MenuScene(mainCanvas, 0));
			((Canvas)mainCanvas).repaint();
			((Canvas)mainCanvas).serviceRepaints();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Draws the top bar in order: image 17 twice as background, a row of sprite 16 frames (left
	 * cap, middle tiles, right cap), the text, the wooden plates at both panel edges, then sprite
	 * 15 and frame 3 of sprite 17 on top. Later draws cover earlier ones.
	 */
	public void drawGround(Graphics g)
    {
        Sprite bottom = Resources.sprites[15];
        Sprite corner = Resources.sprites[16];
    	Image groundImage = Resources.images[17];
    	Sprite controlSprite = Resources.sprites[17];
    	Rect wood = new Rect();
    	Image woodenPlates = null;
		woodenPlates = Resources.images[15];
    	    	
    	// Centres the corner row within sprite 15's height; for heights 60 and 40 it is 30 - 20 =
    	// 10.
    	int centerDiff = bottom.getHeight() / 2 - corner.getHeight() / 2;
    	
    	
        g.drawImage(groundImage, 0, 0, Graphics.LEFT | Graphics.TOP); // topPanel
        
        System.out.println("som tu 2");
        
        g.drawImage(groundImage, 0, centerDiff+corner.getHeight() , Graphics.LEFT | Graphics.TOP); // bottomPanel

        corner.setFrame(0);
        corner.setPosition(5,centerDiff);
        corner.paint(g); //top left
        corner.setFrame(1);
     // TOP middle roviny
        for(int x = corner.getWidth(); x < ( MainCanvas.screenWidth - 5  - corner.getWidth() ); x += corner.getWidth()) {
        	corner.setPosition(x,centerDiff);
        	corner.paint(g); //top middle roviny
        }
        // The text area starts right of sprite 15 in the corner row.
        wood = new Rect(5 + corner.getWidth()/2 + bottom.getWidth(), centerDiff, MainCanvas.screenWidth, corner.getHeight());
		text.drawText(g,wood,0,6);
        
        corner.setFrame(2);
        corner.setPosition( MainCanvas.screenWidth - corner.getWidth() - 5,centerDiff);
        corner.paint(g);

        
        // Both plates are placed by their bottom edge, one on the panel's bottom edge and one on
        // its top edge.
        g.drawImage(woodenPlates, 0, controlsPanel.y + controlsPanel.height - woodenPlates.getHeight(), Graphics.LEFT | Graphics.TOP);

        g.drawImage(woodenPlates, 0, controlsPanel.y - woodenPlates.getHeight(), Graphics.LEFT | Graphics.TOP);
        //TOP MIDDLE

        bottom.setFrame(1);
        bottom.setPosition(5 + corner.getWidth()/2,0);
        bottom.paint(g);
        
        controlSprite.setFrame(3);
        // Centres frame 3 of sprite 17 horizontally over sprite 15, at the top of the corner row.
        controlSprite.setPosition(5 + corner.getWidth()/2 + bottom.getWidth()/2 - controlSprite.getWidth()/2, centerDiff);
        controlSprite.paint(g);
    }

    // footer
    public void drawFooter (Graphics g)
    {
    	Image fence = Resources.images[15];
    	int fx = 0;
    	Sprite fenceSprite = Resources.sprites[18];
    	// Centres sprite 18 horizontally with its bottom on the canvas's bottom edge.
    	fenceSprite.setPosition(((Canvas)mainCanvas).getWidth()/2 - fenceSprite.getWidth()/2, ((Canvas)mainCanvas).getHeight()-fenceSprite.getHeight());
        fenceSprite.paint(g);
    }

    // header
    public void drawHeader(Graphics g)
    {
        // tmavomodré pozadie headera
        g.setColor(0x0A3C78);
        // Fills controlsPanel, then draws image 19 at the rect's centre point with HCENTER |
        // VCENTER anchors.
        g.fillRect(controlsPanel.x,controlsPanel.y,controlsPanel.width,controlsPanel.height);
        g.drawImage(Resources.images[19],controlsPanel.centerX(),controlsPanel.centerY(),Graphics.HCENTER | Graphics.VCENTER);
    }
	
    /**
     * Each corner pair is half off-screen: the left starts at -w/2 and the right ends at width +
     * w/2. The buttonIcon frames are centred vertically on the corner row. These sprites cover the same
     * area as the two button rects.
     */
    public void drawBottomSprites(Graphics g) {

        Sprite corner = Resources.sprites[16];
        Sprite buttonIcon = Resources.sprites[0];

            // ľavý roh
            corner.setFrame(1);
            corner.setPosition(0 - corner.getWidth()/2, mainCanvas.getHeight() - corner.getHeight());
            corner.paint(g);

            corner.setFrame(2);
            corner.setPosition(corner.getWidth()/2,mainCanvas.getHeight()- corner.getHeight());
            corner.paint(g);

            // buttonIcon ľavý
            buttonIcon.setFrame(1);
            buttonIcon.setPosition(0, mainCanvas.getHeight()-corner.getHeight()+corner.getHeight()/2 -buttonIcon.getHeight()/2);
            buttonIcon.paint(g);

            // pravý roh
            corner.setFrame(1);
            corner.setPosition(mainCanvas.getWidth()-corner.getWidth()/2, mainCanvas.getHeight()-corner.getHeight());
            corner.paint(g);
            

            corner.setFrame(0);
            corner.setPosition(mainCanvas.getWidth()-corner.getWidth()-corner.getWidth()/2,mainCanvas.getHeight()-corner.getHeight());
            corner.paint(g);

            buttonIcon.setFrame(2);
            // The right icon is flush with the right edge, matching the right button rect.
            buttonIcon.setPosition(mainCanvas.getWidth()-Resources.sprites[0].getWidth(), mainCanvas.getHeight()-corner.getHeight()+corner.getHeight()/2 -buttonIcon.getHeight()/2);
            buttonIcon.paint(g);
        }
		
	
	/**
	 * Every branch sets a full-screen clip and fills the background first. In STATE_LOGO the
	 * stacking order is header, footer, ground, then bottom sprites.
	 */
	public void paint(Graphics g) {
		switch (state) {
		case STATE_LOGO:
			g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        	// tmavomodré pozadie
        	g.setColor(0x001450);
        	g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        	
        	drawHeader(g);
        	drawFooter(g);
        	
            drawGround(g);
             
            drawBottomSprites(g);
            break;
		case STATE_SPLASH:
			g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        	// tmavomodré pozadie
        	g.setColor(0x001450);
        	g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        	// obrázok na stred

        	g.drawImage(Resources.images[1],MainCanvas.screenWidth / 2,MainCanvas.screenHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
			break;
		case STATE_STUDIO:
			g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        	// tmavomodré pozadie
        	g.setColor(0x001450);
        	g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        	// obrázok do ľavého horného rohu
        	g.drawImage(Resources.images[0],0,0,Graphics.LEFT | Graphics.TOP);
			break;
	}
}
	
		
	/**
	 * Soft keys act on press here, not on release. In the timed states only keys for which
	 * KeyInput.matchesGroup(5, keyCode) holds skip ahead.
	 */
	public void onKeyPressed(int keyCode) {
		
        switch (state)
        {
            case STATE_LOGO:
                if (KeyInput.isLeftSoftKey(keyCode))
                {
                	keyReleased = keyCode;
                	selected = true;
                    // vybral voľbu ZVUK ON
                    Options.soundEnabled = true;
                    MainCanvas.soundEnabled = true;
                    MainCanvas.audio.setEnabled(true);
                    advanceState();
                }
                else if (KeyInput.isRightSoftKey(keyCode))
                {
                	keyReleased = keyCode;
                	selected = true;
                    // vybral voľbu ZVUK OFF
                    Options.soundEnabled = false;
                    MainCanvas.soundEnabled = false;
                    MainCanvas.audio.setEnabled(false);
                    advanceState();
                }
                break;

            case STATE_SPLASH:
            case STATE_STUDIO:
                if (KeyInput.matchesGroup(5, keyCode))
                {
                    advanceState();
                }
                break;
        }
	}
	
	
	public void pointerPressed(int x, int y) {
		switch (state) {
		case STATE_LOGO:
			System.out.println("som tu 1");
			// In STATE_LOGO a hit on either bottom rect makes the sound choice as soon as the
			// pointer goes down.
			for (int i = 0; i < buttons.length; i++)
            {
				System.out.println("som na pol ceste");
                if (buttons[i].contains(x,y))
                { 
                    System.out.println("presiel som podmienkou");
                    if (i == playIdx) {
                        // vybral voľbu ZVUK ON
                    	Options.soundEnabled = true;
                    	MainCanvas.soundEnabled = true;
                        MainCanvas.audio.setEnabled(true);
                        advanceState();
                    } else if (i == exitIdx) {
                    	// vybral voľbu ZVUK OFF
                        Options.soundEnabled = false;
                        MainCanvas.audio.setEnabled(false);
                        advanceState();
                        // advanceState from STATE_LOGO does not read soundEnabled, so setting it
                        // after the call has the same effect as setting it before.
                        MainCanvas.soundEnabled =false;
                    }
                }
            }
            break;
		case STATE_SPLASH:
        case STATE_STUDIO:
        	// A tap becomes virtual key 53 here. It is delivered through onKeyPressed only on
        	// release, so a skip needs a full press and release.
        	KeyInput.press(53);
			break;
		}
	}

	public void pointerDragged(int x, int y) {
		
	
	}

	
	public void pointerReleased(int x, int y) {
		switch (state) {
	    case STATE_LOGO:
	    	for (int i = 0; i < buttons.length; i++)
            {
                // A press that missed both rects followed by a release inside one also makes the
                // choice. After a hit on press, the state is no longer STATE_LOGO by the time the
                // release arrives.
                if (buttons[i].contains(x, y))
                {
                	
                    if (i == playIdx) {
                        // vybral voľbu ZVUK ON
                    	Options.soundEnabled = true;
                    	 MainCanvas.soundEnabled = true;
                         MainCanvas.audio.setEnabled(true);
                         advanceState();
                    } else if (i == exitIdx) {
                    	// vybral voľbu ZVUK OFF
                        Options.soundEnabled = false;
                        MainCanvas.audio.setEnabled(false);
                        advanceState();
                        MainCanvas.soundEnabled = false;
                        
                    }

                }
            }
            break;
		case STATE_SPLASH:
	         case STATE_STUDIO:
	        	 // Key 53 is passed to onKeyPressed, which advances if matchesGroup(5, 53) holds,
	        	 // and is then released, so a later release without a new press does nothing.
	        	 if (KeyInput.isKeyPressed(53))
	             {
	        		 this.onKeyPressed(53);
	        		 KeyInput.release(53);
	             }
	        	}
		 
	}
	
}
