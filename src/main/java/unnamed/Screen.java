/*
 * Contract for screens on MainCanvas's stack: load and unload bracket their time there, every
 * stacked screen is updated and painted each frame, and only the top one receives input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Screen {

	public abstract void update(long delta);
	public abstract void paint(Graphics g);
	public abstract void pointerPressed(int x, int y);
	public abstract void pointerDragged(int x, int y);
	public abstract void pointerReleased(int x, int y);
	public abstract void unload();
	public abstract void load();
	public abstract void hide();
	public abstract void show();
	public abstract void onKeyPressed(int keyCode);
	
}
