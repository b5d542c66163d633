// A stand-in for the missing sound device: tests and runs on machines with no audio put it on
// the classpath so that Java Sound (and MicroEmulator's MIDI player) finds a line. A desktop uses
// its own sound. The line takes the bytes at its format's frame rate and drops them.
package stubs.sound;

import java.util.concurrent.locks.LockSupport;
import javax.sound.sampled.*;

class SilentLine implements SourceDataLine
{
    private AudioFormat format;
    private int bufferSize;
    private boolean open;
    private boolean running;
    private long frames;    // frames written, and so played
    private long start;     // System.nanoTime() at frame 0

    public void open(AudioFormat format, int bufferSize)
    {
        this.format = format;
        // half a second when the caller leaves it open
        this.bufferSize = bufferSize > 0 ? bufferSize : (int) format.getFrameRate() / 2 * format.getFrameSize();
        frames = 0;
        start = System.nanoTime();
        open = true;
    }

    public void open(AudioFormat format) { open(format, AudioSystem.NOT_SPECIFIED); }
    public void open() { open(new AudioFormat(44100, 16, 2, true, false)); }

    /** Blocks until the whole frames in b would have played, then drops them. */
    public int write(byte[] b, int off, int len)
    {
        int size = format.getFrameSize();
        frames += len / size;
        long wait = start + (long) (frames * 1e9 / format.getFrameRate()) - System.nanoTime();
        if (wait > 0)
        {
            LockSupport.parkNanos(wait);
        }
        else
        {
            start -= wait; // the writer fell behind: that time is lost, not made up
        }
        return len - len % size;
    }

    public void close() { open = false; running = false; }
    public boolean isOpen() { return open; }
    public void start() { running = true; }
    public void stop() { running = false; }
    public boolean isRunning() { return running; }
    public boolean isActive() { return running; }
    public void drain() {}
    public void flush() {}
    public AudioFormat getFormat() { return format; }
    public int getBufferSize() { return bufferSize; }
    public int available() { return bufferSize; }
    public int getFramePosition() { return (int) frames; }
    public long getLongFramePosition() { return frames; }
    public long getMicrosecondPosition() { return (long) (frames * 1e6 / format.getFrameRate()); }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo() { return new DataLine.Info(SourceDataLine.class, format); }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException(); }
    public void addLineListener(LineListener listener) {}
    public void removeLineListener(LineListener listener) {}
}
