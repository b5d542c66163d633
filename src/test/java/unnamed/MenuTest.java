/*
 * Tests the main menu and the screens it opens, in name order on one shared emulator: j03 boots to
 * the menu with sound off and keeps the canvas, and each later test starts from the menu and taps
 * or keys its way back before ending. Screens are reached by tapping rows, or the right corner to
 * go back, then polling until the expected class is on top. Private state such as scroll position,
 * focus and text lines is read through Emulator.get. The last test ends the MIDlet, so it has to
 * sort after the rest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import sk.minotra.GameMidlet;

/**
 * The main menu and the screens it opens, driven by taps and keys on MainCanvas. At 240x320 the
 * menu rows are y 80-128 Play, 128-176 Help, 176-224 About, 224-272 Sound; every screen's right
 * corner (the -7 area) holds (220, 300).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
    /**
     * Set only by j03; later tests call pointer and key methods on it directly, so they rely on
     * j03 having run first.
     */
    private static MainCanvas canvas;

    /** Taps the point and waits for a screen of the given class on top. */
    private static Screen tapTo(int x, int y, Class screen)
    {
        Emulator.tap(x, y);
        // isInstance means a subclass of the requested screen also ends the wait.
        Emulator.waitFor(screen.getSimpleName(), () -> screen.isInstance(Emulator.top()));
        return Emulator.top();
    }

    /** The wrapped lines of a TextBlock held in the field, joined by spaces. */
    private static String text(Screen screen, String field)
    {
        // Reads the block's wrapped lines, so the result has no line breaks: "a\n\nb" wraps to
        // "a", "", "b" and joins to "a  b", matching the source with each newline replaced by a
        // space.
        Vector lines = (Vector)Emulator.get(Emulator.get(screen, field), "lines");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            // The first line gets no leading space: lines "one two" and "three" join to "one two
            // three".
            joined.append(i == 0 ? "" : " ").append(lines.elementAt(i));
        }
        return joined.toString();
    }

    private static int scrollPos(Screen help)
    {
        return ((Integer)Emulator.get(help, "scrollPos")).intValue();
    }

    @Test
    public void j03_soundOffLeadsToASilentMenu()
    {
        canvas = Emulator.bootToMenu(0, false);
        assertTrue(Emulator.top() instanceof MenuScene);
        assertFalse(MainCanvas.audio.isEnabled());
        assertFalse(Options.soundEnabled);
        // With sound off, slot 0 of the player array, which holds the menu track, stays empty.
        assertNull(((Player[])Emulator.get(MainCanvas.audio, "players"))[0]);
    }

    @Test
    public void j04_theRowsOpenTheirScreensAndTheSoundRowToggles()
    {
        // Each tap falls inside its row's band: 150 Help, 200 About, 100 Play, and the corner goes
        // back each time.
        tapTo(120, 150, HelpScreen.class);
        tapTo(220, 300, MenuScene.class);
        tapTo(120, 200, InfoScreen.class);
        tapTo(220, 300, MenuScene.class);
        tapTo(120, 100, GameplayScreen.class);
        tapTo(220, 300, MenuScene.class);
        // The sound row is tapped twice so the test ends silent, as j03 left it.
        Emulator.tap(120, 250);
        assertTrue(MainCanvas.audio.isEnabled());
        assertTrue(Options.soundEnabled);
        Emulator.tap(120, 250);
        assertFalse(MainCanvas.audio.isEnabled());
        assertFalse(Options.soundEnabled);
    }

    @Test
    public void j05_theHelpTextScrollsBetweenItsEnds()
    {
        Screen help = tapTo(120, 150, HelpScreen.class);
        // sprite 16 serves both screens, the banner (image 16) only the menu
        assertNotNull(Resources.sprites[16]);
        assertNull(Resources.images[16]);
        TextBank texts = Resources.texts[0];
        // The help text is texts 1, 17 and 18 joined by blank lines.
        assertEquals((texts.getString(1) + "\n\n" + texts.getString(17) + "\n\n" + texts.getString(18)).replace('\n', ' '),
                text(help, "textView"));
        // The largest scroll position is the text height minus the view height; a positive value
        // proves there is room to scroll.
        int end = ((TextBlock)Emulator.get(help, "textView")).getTextHeight() - ((Rect)Emulator.get(help, "contentRect")).height;
        assertTrue(end > 0);

        // dragging in the upper half at the top keeps it there
        canvas.pointerPressed(120, 100);
        canvas.pointerDragged(120, 90);
        canvas.pointerReleased(120, 90);
        // Still at 0: the position does not go below the top.
        assertEquals(0, scrollPos(help));

        // Holding a press on button 2 keeps scrolling forward, so the test waits for movement
        // before releasing.
        Rect down = ((Rect[])Emulator.get(help, "buttonRects"))[2];
        canvas.pointerPressed(down.centerX(), down.centerY());
        Emulator.waitFor("the arrow to scroll", () -> scrollPos(help) > 0);
        canvas.pointerReleased(down.centerX(), down.centerY());

        int before = scrollPos(help);
        // A 10-pixel drag downwards in the lower half moves the text forward.
        canvas.pointerPressed(120, 200);
        canvas.pointerDragged(120, 210);
        canvas.pointerReleased(120, 210);
        assertTrue(scrollPos(help) > before);

        int held = scrollPos(help);
        // 56 is the code of key '8'; holding it scrolls like the arrow.
        canvas.keyPressed(56);
        Emulator.waitFor("key 8 to scroll", () -> scrollPos(help) > held);
        canvas.keyReleased(56);

        // Repeats the same drag until the end is reached, with 1000 as a bound so a stuck scroll
        // fails the assertion instead of looping forever.
        for (int i = 0; i < 1000 && scrollPos(help) < end; i++) {
            canvas.pointerDragged(120, 210);
        }
        // One more drag past the end must leave the position at the end.
        canvas.pointerDragged(120, 210);
        assertEquals(end, scrollPos(help));
        tapTo(220, 300, MenuScene.class);
    }

    @Test
    public void j06_aboutShowsNameVersionAndText23()
    {
        Screen info = tapTo(120, 200, InfoScreen.class);
        assertEquals("PUZZLE, 1.0", text(info, "titleText"));
        assertEquals(Resources.texts[0].getString(23), text(info, "subtitleText"));
        tapTo(220, 300, MenuScene.class);
    }

    @Test
    public void j08_bonusStaysLockedAndClassicOpensTheLevelSelect()
    {
        Screen play = tapTo(120, 100, GameplayScreen.class);
        // No level is finished in this run, so the bonus row (y 176) stays locked and the game
        // type screen stays on top.
        Emulator.tap(120, 176);
        assertSame(play, Emulator.top());
        assertEquals(Boolean.TRUE, Emulator.get(play, "scoreEmpty")); // image 20, the lock, is drawn
        assertNotNull(Resources.images[20]);
        tapTo(120, 128, LevelSelectScreen2.class);
        play = tapTo(220, 300, GameplayScreen.class);
        // a press on the right corner dragged off it is cancelled
        canvas.pointerPressed(220, 300);
        canvas.pointerDragged(120, 40);
        canvas.pointerReleased(120, 40);
        assertSame(play, Emulator.top());
        // Back out twice: level select to game type, then to the menu.
        tapTo(220, 300, MenuScene.class);
    }

    @Test
    public void j17_aTouchGivesTheMenuFocusThatTheKeysMove()
    {
        Screen menu = Emulator.top();
        canvas.pointerPressed(120, 100);
        canvas.pointerDragged(120, 40); // off every zone: the tap is cancelled, row 0 keeps focus
        assertEquals(0, Emulator.get(menu, "menuState"));
        // Key '8' moves focus down to row 1 and key '2' back up to row 0; then '8' and '5' open
        // row 1, the help screen.
        Emulator.key(56);
        assertEquals(1, Emulator.get(menu, "menuState"));
        Emulator.key(50);
        assertEquals(0, Emulator.get(menu, "menuState"));
        Emulator.key(56);
        Emulator.key(53);
        Emulator.waitFor("the help screen", () -> Emulator.top() instanceof HelpScreen);
        // Key -7 backs out of the help screen as the corner tap does.
        Emulator.key(-7);
        Emulator.waitFor("the menu", () -> Emulator.top() instanceof MenuScene);
    }

    @Test
    public void j17_theKeysAloneFocusAndOpenTheRows()
    {
        Screen menu = Emulator.top();
        Emulator.key(56);
        // Without a touch first, this press of '8' only highlights Play rather than moving past
        // it.
        assertEquals(0, Emulator.get(menu, "lastState")); // Play is highlighted
        Emulator.key(53);
        Emulator.waitFor("the game type", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.key(56);
        // The game type screen behaves the same: the first '8' highlights Classic.
        assertEquals(0, Emulator.get(Emulator.top(), "previousState")); // Classic is highlighted
        Emulator.key(53);
        Emulator.waitFor("the level select", () -> Emulator.top() instanceof LevelSelectScreen2);
        Emulator.key(-7);
        Emulator.waitFor("the game type", () -> Emulator.top() instanceof GameplayScreen);
        Emulator.key(-7);
        Emulator.waitFor("the menu", () -> Emulator.top() instanceof MenuScene);
    }

    /** Last, since it ends the MIDlet. */
    @Test
    public void last_j07_theExitDialogGoesBackOrEndsTheMidlet()
    {
        Screen menu = Emulator.top();
        canvas.pointerPressed(220, 300);
        canvas.pointerDragged(120, 40); // dragged off the corner: cancelled
        canvas.pointerReleased(120, 40);
        assertSame(menu, Emulator.top());
        // On the menu the corner opens the exit dialog instead of going back.
        Screen dialog = tapTo(220, 300, GameMenuScreen.class);
        assertEquals(Resources.texts[0].getString(2), text(dialog, "textLabel"));
        // The corner on the dialog returns to the menu; the dialog is then opened again for the
        // exit.
        tapTo(220, 300, MenuScene.class);
        tapTo(220, 300, GameMenuScreen.class);
        // The context is present before the exit, so its absence afterwards comes from ending the
        // MIDlet.
        assertNotNull(MIDletBridge.getMIDletContext(GameMidlet.instance));
        // The left corner confirms the exit.
        Emulator.tap(20, 300);
        assertEquals(Boolean.TRUE, Emulator.get(GameMidlet.instance, "destroyed"));
        // the emulator dropped the MIDlet's context
        assertNull(MIDletBridge.getMIDletContext(GameMidlet.instance));
    }
}
