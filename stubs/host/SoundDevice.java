// Stand-in for a sound card, for machines that have none: a Java Sound mixer, registered as a
// mixer provider (META-INF/services), whose output lines play 16-bit PCM in real time to nowhere.
// A line holds what is written until the time it takes to play has passed, as a device does, and
// it counts the frames written, those that are not silent and the loudest sample, printed each
// second of sound.
package host;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public final class SoundDevice extends MixerProvider {
	static final Mixer.Info INFO = new Mixer.Info("Sound device stand-in", "host", "Counts the frames written", "1") {
	};
	static final DataLine.Info LINES = new DataLine.Info(SourceDataLine.class, new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false));
	static final Device DEVICE = new Device();
	/** Frames written to every line so far, and those of them with a sample that is not 0. */
	public static long framesWritten;
	public static long framesSounding;
	/** The loudest sample since the last count printed. */
	public static int peak;

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info == INFO) {
			return DEVICE;
		}

		throw new IllegalArgumentException("not this provider's mixer");
	}

	/** What a mixer and its lines share: open and closed, no controls, no listeners. */
	abstract static class Part implements Line {
		boolean open;

		@Override
		public void open() {
			this.open = true;
		}

		@Override
		public void close() {
			this.open = false;
		}

		@Override
		public boolean isOpen() {
			return this.open;
		}

		@Override
		public Control[] getControls() {
			return new Control[0];
		}

		@Override
		public boolean isControlSupported(Control.Type type) {
			return false;
		}

		@Override
		public Control getControl(Control.Type type) {
			throw new IllegalArgumentException("no controls");
		}

		@Override
		public void addLineListener(LineListener listener) {
		}

		@Override
		public void removeLineListener(LineListener listener) {
		}
	}

	static final class Device extends Part implements Mixer {
		@Override
		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		@Override
		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		@Override
		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] {LINES};
		}

		@Override
		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[0];
		}

		@Override
		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return this.isLineSupported(info) ? this.getSourceLineInfo() : new Line.Info[0];
		}

		@Override
		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return new Line.Info[0];
		}

		/** An output line of 16-bit signed PCM, in any rate and channels. */
		@Override
		public boolean isLineSupported(Line.Info info) {
			boolean supported = info.getLineClass().isAssignableFrom(SourceDataLine.class);
			for (AudioFormat format : info instanceof DataLine.Info ? ((DataLine.Info) info).getFormats() : new AudioFormat[0]) {
				supported &= format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED && format.getSampleSizeInBits() == 16;
			}

			return supported;
		}

		@Override
		public Line getLine(Line.Info info) {
			if (!this.isLineSupported(info)) {
				throw new IllegalArgumentException("no line like " + info);
			}

			DataLine.Info asked = (DataLine.Info) info;
			AudioFormat[] formats = asked.getFormats();
			return new Output(formats.length > 0 ? formats[0] : new AudioFormat(22050, 16, 1, true, false), asked.getMaxBufferSize());
		}

		@Override
		public int getMaxLines(Line.Info info) {
			return this.isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		@Override
		public Line[] getSourceLines() {
			return new Line[0];
		}

		@Override
		public Line[] getTargetLines() {
			return new Line[0];
		}

		@Override
		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("no synchronization");
		}

		@Override
		public void unsynchronize(Line[] lines) {
		}

		@Override
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}
	}

	/** An output line: what is written plays at the format's rate, and is counted. */
	static final class Output extends Part implements SourceDataLine {
		AudioFormat format;
		int bufferSize;
		boolean running;
		/** Frames written, and the time the first of those not yet played started playing. */
		long written;
		long playedBefore;
		long since;

		Output(AudioFormat format, int bufferSize) {
			this.format = format;
			this.bufferSize = bufferSize > 0 ? bufferSize : (int) format.getSampleRate() * format.getFrameSize() / 2;
		}

		@Override
		public Line.Info getLineInfo() {
			return LINES;
		}

		@Override
		public void open(AudioFormat format, int bufferSize) {
			this.format = format;
			this.bufferSize = bufferSize;
			this.open();
		}

		@Override
		public void open(AudioFormat format) {
			this.format = format;
			this.open();
		}

		/** Frames played so far: none while stopped, and never more than were written. */
		synchronized long played() {
			if (this.running) {
				long now = System.nanoTime();
				this.playedBefore = Math.min(this.written, this.playedBefore + (long) ((now - this.since) * (double) this.format.getSampleRate() / 1.0E9D));
				this.since = now;
			}

			return this.playedBefore;
		}

		/** Writes what there is room for as it plays, waiting for the rest as a device's line does. */
		@Override
		public int write(byte[] data, int offset, int length) {
			int frameSize = this.format.getFrameSize();
			int done = 0;
			while (done < length / frameSize) {
				int room = (int) (this.bufferSize / frameSize - (this.written - this.played()));
				if (room <= 0) {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						break;
					}

					continue;
				}

				int frames = Math.min(room, length / frameSize - done);
				this.count(data, offset + done * frameSize, frames);
				done += frames;
			}

			return done * frameSize;
		}

		/** Counts the frames, those with a sample that is not 0, and the loudest 16-bit sample. */
		synchronized void count(byte[] data, int offset, int frames) {
			int frameSize = this.format.getFrameSize();
			for (int frame = 0; frame < frames; ++frame) {
				boolean sounding = false;
				for (int i = 0; i + 1 < frameSize; i += 2) {
					int at = offset + frame * frameSize + i;
					int sample = this.format.isBigEndian() ? data[at] << 8 | data[at + 1] & 255 : data[at + 1] << 8 | data[at] & 255;
					sounding |= sample != 0;
					peak = Math.max(peak, Math.abs(sample));
				}

				framesSounding += sounding ? 1 : 0;
			}

			this.written += frames;
			long second = (long) this.format.getSampleRate();
			if ((framesWritten + frames) / second != framesWritten / second) {
				System.out.println("sound device: " + (framesWritten + frames) + " frames written, " + framesSounding + " not silent, loudest " + peak);
				peak = 0;
			}

			framesWritten += frames;
		}

		@Override
		public void drain() {
			this.playedBefore = this.written;
		}

		@Override
		public void flush() {
			this.written = this.played();
		}

		@Override
		public synchronized void start() {
			this.since = System.nanoTime();
			this.running = true;
		}

		@Override
		public synchronized void stop() {
			this.played();
			this.running = false;
		}

		@Override
		public boolean isRunning() {
			return this.running;
		}

		@Override
		public boolean isActive() {
			return this.running && this.played() < this.written;
		}

		@Override
		public AudioFormat getFormat() {
			return this.format;
		}

		@Override
		public int getBufferSize() {
			return this.bufferSize;
		}

		@Override
		public int available() {
			return (int) Math.max(0, this.bufferSize - (this.written - this.played()) * this.format.getFrameSize());
		}

		@Override
		public int getFramePosition() {
			return (int) this.played();
		}

		@Override
		public long getLongFramePosition() {
			return this.played();
		}

		@Override
		public long getMicrosecondPosition() {
			return (long) (this.played() * 1.0E6D / this.format.getSampleRate());
		}

		@Override
		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}
	}
}
