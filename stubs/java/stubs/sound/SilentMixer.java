// A stand-in for the missing sound device: tests and runs on machines with no audio put it on
// the classpath so that Java Sound (and MicroEmulator's MIDI player) finds a line. A desktop uses
// its own sound. The mixer offers SilentLine and nothing else; Provider is the registered service.
package stubs.sound;

import javax.sound.sampled.*;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixer implements Mixer
{
    static final Mixer.Info INFO = new Mixer.Info("Silent", "stubs", "No sound device", "1") {};

    public static class Provider extends MixerProvider
    {
        public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] { INFO }; }

        public Mixer getMixer(Mixer.Info info)
        {
            if (info != INFO)
            {
                throw new IllegalArgumentException();
            }
            return new SilentMixer();
        }
    }

    public Mixer.Info getMixerInfo() { return INFO; }

    public boolean isLineSupported(Line.Info info)
    {
        return info.getLineClass().isAssignableFrom(SourceDataLine.class);
    }

    public Line getLine(Line.Info info) { return new SilentLine(); }

    public Line.Info[] getSourceLineInfo() { return new Line.Info[] { new Line.Info(SourceDataLine.class) }; }
    public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
    public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
    public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
    public Line[] getSourceLines() { return new Line[0]; }
    public Line[] getTargetLines() { return new Line[0]; }
    public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }
    public void unsynchronize(Line[] lines) { throw new IllegalArgumentException(); }
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

    public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    public void open() {}
    public void close() {}
    public boolean isOpen() { return true; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException(); }
    public void addLineListener(LineListener listener) {}
    public void removeLineListener(LineListener listener) {}
}
