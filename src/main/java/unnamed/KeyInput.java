/*
 * Tracks which key codes are currently held and which of five direction groups those keys hold,
 * all in static state shared by every caller. press records the key and adds each group it
 * matches. release drops the key and rebuilds the groups from the keys still held. matchesGroup
 * maps a key code to a group, using keypad digits or the Canvas game action. The static canvas
 * field must be set before any non-soft key is tested.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class KeyInput
{
    public static Canvas canvas;
    /**
     * Numbers of the groups (1 to 5) held by the keys in pressedKeys; markGroups and refreshGroups
     * keep it in step with that array.
     */
    private static int[] groupState;
    /**
     * Raw key codes currently held, added by press and removed by release; the static block gives
     * it two slots.
     */
    private static int[] pressedKeys;
    
    /**
     * Empties both the pressed keys and the held groups, so neither query reports anything held
     * afterwards.
     */
    public static void reset() {
        IntArrayUtil.fillEmpty(pressedKeys);
        IntArrayUtil.fillEmpty(groupState);
    }
    
    public static void press(final int n) {
        addPressed(n);
        markGroups(n);
    }
    
    /**
     * Groups are rebuilt rather than removed because two held keys can share a group, e.g. UP and
     * key 2 both hold group 1, so releasing one must leave group 1 held.
     */
    public static void release(final int n) {
        removePressed(n);
        refreshGroups();
    }
    
    public static boolean isKeyPressed(final int n) {
        return IntArrayUtil.contains(pressedKeys, n);
    }
    
    public static boolean isGroupHeld(final int n) {
        return IntArrayUtil.contains(groupState, n);
    }
    
    /**
     * Math.abs lets both -6 and 6 match, so the code's sign does not matter.
     */
    public static boolean isLeftSoftKey(final int n) {
        return Math.abs(n) == Math.abs(-6);
    }
    
    public static boolean isRightSoftKey(final int n) {
        return Math.abs(n) == Math.abs(-7);
    }
    
    public static boolean matchesGroup(final int group, final int keyCode) {
        // Soft keys skip getGameAction and keep -9999, which equals no Canvas game-action
        // constant; their codes also differ from KEY_NUM1..KEY_NUM9 (49..57), so soft keys match
        // no group.
        int gameAction = -9999;
        if (!isLeftSoftKey(keyCode)) {
            gameAction = -9999;
            if (!isRightSoftKey(keyCode)) {
                // canvas must be assigned by then, or this dereference throws a
                // NullPointerException.
                gameAction = KeyInput.canvas.getGameAction(keyCode);
            }
        }
        // Group 1 is up, 2 down, 3 left, 4 right and 5 fire. Corner digits belong to two groups:
        // KEY_NUM1 (49) matches both 1 and 3, so pressing it holds up and left together.
        switch (group) {
            default: {
                return false;
            }
            case 5: {
                return keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE;
            }
            case 4: {
                return keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM9 || gameAction == Canvas.RIGHT;
            }
            case 3: {
                return keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM7 || gameAction == Canvas.LEFT;
            }
            case 2: {
                return keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9 || gameAction == Canvas.DOWN;
            }
            case 1: {
                return keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || gameAction == Canvas.UP;
            }
        }
    }
    
    private static void addPressed(final int n) {
        IntArrayUtil.add(KeyInput.pressedKeys, n);
    }
    
    private static void removePressed(final int n) {
        IntArrayUtil.removeAll(KeyInput.pressedKeys, n);
    }
    
    /**
     * Tests all five groups, so a single key can add several groups; addUnique is called so a
     * group already held is not added twice.
     */
    private static void markGroups(final int n) {
        if (matchesGroup(1, n)) {
            IntArrayUtil.addUnique(KeyInput.groupState, 1);
        }
        if (matchesGroup(2, n)) {
            IntArrayUtil.addUnique(KeyInput.groupState, 2);
        }
        if (matchesGroup(3, n)) {
            IntArrayUtil.addUnique(KeyInput.groupState, 3);
        }
        if (matchesGroup(4, n)) {
            IntArrayUtil.addUnique(KeyInput.groupState, 4);
        }
        if (matchesGroup(5, n)) {
            IntArrayUtil.addUnique(KeyInput.groupState, 5);
        }
    }
    
    private static void refreshGroups() {
        IntArrayUtil.fillEmpty(KeyInput.groupState);
        for (int i = 0; i < KeyInput.pressedKeys.length; ++i) {
            // Slots holding -9999999 are skipped as empty, so only real key codes re-mark groups.
            if (KeyInput.pressedKeys[i] != -9999999) {
                markGroups(KeyInput.pressedKeys[i]);
            }
        }
    }
    
    static {
        KeyInput.groupState = new int[4];
        KeyInput.pressedKeys = new int[2];
    }
}
