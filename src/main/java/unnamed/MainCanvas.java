/*
 * Hosts the game as a stack of Screen objects on a full-screen GameCanvas. A thread started in the
 * constructor calls update on every stacked screen at most once per 40 ms, and paint draws them
 * bottom to top, pushing LanguageScreen on its first upright run. Key and pointer events reach the
 * top screen only. switchScreen replaces that screen and pushScreen adds one. The public static
 * fields hold state that screens share through this class.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable {

    public static int lastPointerX = 0;
    public static int lastPointerY = 0;
	public static int loadingCursor = 0 , bufferStart = 0 , bufferEnd = 0 , bufferCount = 0;

	public static boolean soundEnabled = false;
    public static int screenWidth = 0 , screenHeight = 0 , designWidth = 0 , designHeight = 0;
    public static int difficulties[] = {0 , 1 , 2};
    private static Thread loopThread;
	private Vector screens = new Vector();
	public long lastFrameTime;
	private boolean rotated , hidden , painting , switching , started;
	
	public static int maxTicks = 59 ,selectedIndex = 0;
	public static int selectedLevel;
	
	public static boolean debugMode = false;
	public static int globalX, globalY, globalMode;
	public static MidiPlayer audio;
	public static boolean loaded = false;
	public static int pauseState;
	public static int resumeState ;
	// level select cursor (column, row), pack, kept between screens
	public static int levelColumn, levelRow, levelPack;
	// intro page, classic and bonus star sums
	public static int introPage, classicStars, bonusStars;
	// moves made in the level being played
	public static int moveCount;
	public static int savedLevel, savedScore, savedStage, savedTime;

	static {
		// rozmery, pre ktoré je hra navrhnutá
		String resolution = "240x320";
		try {
			// Parses the design size "240x320" into 240 and 320; if parsing fails, all four sizes
			// stay 0.
			screenWidth = designWidth = Integer.valueOf(resolution.substring(0, resolution.indexOf("x"))).intValue();
			screenHeight = designHeight = Integer.valueOf(resolution.substring(resolution.indexOf("x") + 1)).intValue();
		} catch (Exception e1) {}
		pauseState = 0;
		resumeState = 0;
	}

	public MainCanvas() {
		super(false);
		initCanvas();
		KeyInput.canvas = this;
		rotated = false;
		// audio is created after initCanvas has already started the loop thread.
		audio = new MidiPlayer(2);
	    
		audio.load(ScreenId.AUDIO_FILES, ScreenId.AUDIO_TYPES, ScreenId.AUDIO_LOOPS);
	}
	

	private void initCanvas() {
		super.setFullScreenMode(true);
		loopThread = new Thread(this);
		loopThread.start();
		
		hidden = false;
		painting = false;
		switching = false;
		started = false;
		lastFrameTime = 0;
	}
	
	public void switchScreen(Screen screen) {
		if (screen == null) {
			return;
		}
		// Only replaces an existing screen. With an empty stack the call does nothing, so the
		// first screen must come from pushScreen.
		if (screens.size() == 0) {
			return;
		}
		KeyInput.reset();
		// switching makes paint return early, and the loop waits out a paint in progress, so no
		// paint sees the stack half swapped.
		switching = true;
		while (painting) {
			System.out.println("wait");
		}
		((Screen)screens.lastElement()).unload();
		screens.removeElement(screens.lastElement());
		System.gc();
		screen.load();
		screens.addElement(screen);
		switching = false;
	}
	
	public void pushScreen(Screen screen) {
		if (screen == null) {
			return;
		}
		KeyInput.reset();
		// The screen below stays on the stack and is still updated and painted under the new one.
		screen.load();
		screens.addElement(screen);
	}
	
	/**
	 * The hidden flag makes repeated calls stop audio only once. Before the first screen is pushed
	 * only the audio stops.
	 */
	public void hideNotify() {
		if (hidden) return;
        hidden = true;

        audio.stopAll();

        pauseState = 1; 
        
        if (screens.size() > 0) {
            ((Screen)(screens.lastElement())).hide();
        }
	}

	
	public void showNotify() {
		// Acts only after hideNotify; the top screen's show() runs before the repaint.
		if (hidden == false) return;
        hidden = false;
        
        // zobraz obrazovku, aby sa zavolalo show()
        if (screens.size() > 0) {
            ((Screen)(screens.lastElement())).show();
        }
        repaint();

        resumeState = 1;
	}
	
	
	public void run() {
		lastFrameTime = System.currentTimeMillis();
		
		for (;;) {
			// The loop ends once loopThread refers to another thread.
			if (Thread.currentThread() != loopThread) {
				break;
			}
			
			Thread.yield();
			
			long totalTime = System.currentTimeMillis();
			long frameTime = totalTime - lastFrameTime;
			
			// While not started or rotated, lastFrameTime is not advanced. After 40 ms a repaint
			// is then requested on every pass, and the first update afterwards receives the whole
			// elapsed time as delta.
			if (frameTime >= 40) {
				if (started == false) {
					repaint();	
				
				} else if (isRotated()) {
					repaint();	
				
				} else {
					
					int size = screens.size();
					for (int i = 0; i < size; i++) {
						((Screen)screens.elementAt(i)).update(frameTime);
					}
					
					lastFrameTime = totalTime;
				}
			}
		}
	}
	
	
	public void paint(Graphics g) {
		if (switching) {
			return;
		}
		
		// The clip size is taken as the screen size on every paint.
		screenHeight = g.getClipHeight();
		screenWidth = g.getClipWidth();
		
		// orientácia displeja nesedí s navrhnutou
		if ((((designWidth < designHeight) && (screenWidth > screenHeight)) || ((designWidth > designHeight) && (screenWidth < screenHeight)))) {
            rotated = true;
            drawLoadingScreen(g);
            // vymeň rozmery
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
            return;
        }
        else
        {
            rotated = false;
        }
		
		if (started == false) {

			{
			    loaded = true;
			}
			
			loaded = true;
			screenHeight = g.getClipHeight();
			screenWidth = g.getClipWidth();
			started = true;
			// run() updates screens only after started is set here, so LanguageScreen is loaded
			// before its first update.
			pushScreen(new LanguageScreen(this));
		}
		
		if (screens.size() > 0) {
			// painting lets switchScreen wait until this pass over the stack ends.
			painting = true;
			
			// Inicializácia Graphics
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight); // explicitne prekresli celú obrazovku

			g.setColor(0xffffff);
			
			int size = screens.size();
			for (int i = 0; i < size; i++) {
				((Screen)screens.elementAt(i)).paint(g);
			}
			
			painting = false;
		}
		
		}
	
	private void drawLoadingScreen(Graphics g) {
	
	    // Overíme clip
	    g.setClip(0, 0, screenWidth, screenHeight);

	    // Pozadie
	    g.setColor(0x000000);
	    g.fillRect(0, 0, screenWidth, screenHeight);

	    // The first call only starts loading image 10, so that paint shows black and the image
	    // appears from the next paint on.
	    if (Resources.images[10] == null) {
	        // obrázok ešte nie je načítaný => skúsime ho načítať
	        Resources.loadImage(10);
	    }
	    else {
	        // Vycentrovanie obrázka
	        g.drawImage(Resources.images[10], screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	    
	    }
	}
	
	public void keyPressed(int keyCode) {
		
		if(pauseState == 1) {
			pauseState =0;
		}
		// KeyInput is updated before the top screen's onKeyPressed, so the screen can query the
		// pressed state. keyReleased reaches KeyInput only, never a screen.
		KeyInput.press(keyCode);
		if (screens.size() > 0) {
			((Screen)screens.lastElement()).onKeyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		KeyInput.release(keyCode);
	}
	
	public void pointerPressed(int x, int y) {
		lastPointerX = x;
		lastPointerY = y;
		if (screens.size() > 0) {
			((Screen)screens.lastElement()).pointerPressed(x, y);
		}
	}
	
	public void pointerDragged(int x, int y) {
		if (screens.size() > 0) {
			((Screen)screens.lastElement()).pointerDragged(x, y);
		}
	}
	
	public void pointerReleased(int x, int y) {
		if (screens.size() > 0) {
			((Screen)screens.lastElement()).pointerReleased(x, y);
		}
	}
	
	public boolean isRotated()
	{
		return rotated;
	}
}
