package unnamed;

/**
 * Audio track ids and the tables MainCanvas hands to MidiPlayer.load.
 */
public class ScreenId
{
    public static final int MENU_MUSIC = 0;
    public static final int GAME_MUSIC = 1;

    /** Resource of each track, indexed by track id. */
    public static final String[] AUDIO_FILES = { "/menu.mid", "/game.mid" };
    /** Index into MidiPlayer's mime types for each track (0 is audio/midi). */
    public static final byte[] AUDIO_TYPES = { 0, 0 };
    /** Loop count of each track, -1 loops without end. */
    public static final byte[] AUDIO_LOOPS = { -1, -1 };
}
