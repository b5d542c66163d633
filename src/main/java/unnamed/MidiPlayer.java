package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Simple utility class for handling MIDI audio.
 */
public class MidiPlayer
{
    private String[]                    resourceNames;  // array of MIDI resource names
    /**
     * Only its length is read, in unload, to release track ids 0 to length-1.
     */
    private byte[]                      midiData;       // one entry per loaded track
    /**
     * Indexed by track id. Each entry is an index into mimeTypes.
     */
    private byte[]                      mediaData;      // array for storing type of file to create from resource
    private final static String[]       mimeTypes = {
        "audio/midi",
        "audio/x-wav",
    };

    
    private boolean                     enabled = true;
    private boolean                     loaded;
    private Player[]                    players;
    private int[]                       trackIds;
    private int[]                       volumes;

    /**
     * Parameter constructor.
     *
     * @param  channels requested number of channels (a single channel is always used)
     */
    public MidiPlayer(int channels)
    {
        // only a single channel is used
        int count = 1;
        // The channels argument is ignored and one channel always exists. Volume starts at 100,
        // and a track id of -1 means nothing is loaded.
        volumes = new int[count];
        players = new Player[count];
        trackIds = new int[count];
        for (int i = count; i-- != 0; )
        {
            volumes[i] = 100;
            trackIds[i] = -1;
        }
    }

    /**
     * Creates player with internal channel of this player.
     */
    private Player createPlayer(Player player, String resourceName, int id)
    {
        try
        {
            // The incoming player is used only so a failed creation can be closed. Any error, such
            // as a missing resource, returns null.
            player = Manager.createPlayer(this.getClass().getResourceAsStream(resourceName), mimeTypes[id]);
            player.realize();
        }
        catch (Throwable ex)
        {
            if (player != null)
            {
                player.close();
            }
            return null;
        }
        return player; // player created
    }

    /**
     * Unload specified MIDI track.
     * @param trackId  ID of track to release
     */
    private void releaseTrack(int trackId)
    {
        for (int player = 0; player < 1; ++player)
        {
            if (trackIds[player] == trackId)
            {
                trackIds[player] = -1;
                closePlayer(player);
            }
        }
    }

    /**
     * Unload all loaded MIDI tracks.
     */
    public void unload()
    {
        if (!loaded)
        {
            return;
        }

        // release all tracks
        for (int i = 0; i < midiData.length; ++i)
        {
            releaseTrack(i);
        }

        midiData = null;
        loaded = false;
    }

    /**
     * Load all tracks form array of resources.
     *
     * @param   table of resource names
     * @return  success of loading
     */
    public boolean load(String[] resourceNames, byte[] mediaData, byte[] midiData)
    {
        // Releases the previous set before taking the new arrays by reference. No player opens
        // until play, so this always returns true.
        unload();

        this.midiData = midiData;
        this.resourceNames = resourceNames;
        this.mediaData = mediaData;
        loaded = true;
        return true;
    }

    /**
     * Returns true when disabled, not loaded or muted, so true means no error, not that sound is
     * playing. A new track closes the old player and builds another one. The same track is stopped
     * and its media time reset.
     */
    public boolean play(int trackId, int loops)
    {
        if (!enabled || !loaded)
        {
            return true;
        }

        // always use the first channel
        int channel = 0;
        if (volumes[channel] == 0)
        {
            return true; // muted, do not play
        }

        // update player
        if (trackIds[channel] != trackId)
        {
            // stop playing of first player
            closePlayer(channel);

            // create player for current track
            players[channel] = createPlayer(players[channel], resourceNames[trackId], mediaData[trackId]);
        }
        else
        {
            // stop currently playing
            try
            {
                players[channel].stop();
                players[channel].setMediaTime(-1);
            }
            catch (Throwable ex)
            {
            }
        }

        // A null player here means createPlayer failed.
        if (players[channel] == null)
        {
            return false; // failed to create player
        }

        // set loop count
        players[channel].setLoopCount(loops);
        try
        {
            // start the playing
            players[channel].prefetch();

            VolumeControl volumeControl = (VolumeControl)players[channel].getControl("VolumeControl");
            if (volumeControl != null)
            {
                volumeControl.setLevel(volumes[channel]);
            }

            players[channel].start();
        }
        catch (Throwable ex)
        {
            // The failed player is closed and its id set to -1, so the next play recreates it.
            closePlayer(channel);
            return false;
        }

        // The track id is recorded only after start succeeds.
        trackIds[channel] = trackId;
        return true;

    }

    /**
     * Stops and closes all players currently playing tracks.
     */
    public void stopAll()
    {
        for (int channel = 0; channel < 1; ++channel)
        {
            closePlayer(channel);
        }
    }

    /**
     * Stops only from PREFETCHED or STARTED, and stop errors are ignored so that close always
     * runs. Clearing the track id makes the next play create a fresh player.
     */
    public void closePlayer(int channel)
    {
        if (players[channel] == null)
        {
            return;
        }

        try
        {
            // stop player
            final int state = players[channel].getState();
            if (state == Player.PREFETCHED || state == Player.STARTED)
            {
                players[channel].stop();
            }
        }
        catch (Throwable ex)
        {
        }

        // close player and clear track information
        players[channel].close();
        players[channel] = null;
        trackIds[channel] = -1;
    }

    /**
     * Enable (true) or disable (false) playing of MIDI.
     *
     * @param enabled MIDI status
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        // Disabling stops playback. Re-enabling does not resume it.
        if (!enabled)
        {
            stopAll();
        }
    }

    /**
     * Returns status of player (true = enabled, false = disabled).
     *
     * @return MIDI status
     */
    public boolean isEnabled()
    {
        return enabled;
    }
}
