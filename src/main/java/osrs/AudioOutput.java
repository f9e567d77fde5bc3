package osrs;

import javax.sound.sampled.LineUnavailableException;
import net.runelite.mapping.ObfuscatedName;

/**
 * Where sound goes: blocks of 256 frames of samples (two values a frame in stereo) are written to
 * a device. fill takes the next block from a stream and writes it once the device has room.
 */
@ObfuscatedName("bi")
public abstract class AudioOutput {
	int[] samples = new int[512];

	protected abstract void init(int dummy);

	protected abstract void open(int size, byte dummy) throws LineUnavailableException;

	protected abstract void write();

	/** How many frames the device holds that it has not played yet. */
	protected abstract int available(int dummy);

	protected abstract void flush(byte dummy);

	protected abstract void close(int dummy);

	/** Writes the next block of source while the device holds less than limit frames. */
	void fill(SoundStream source, int limit) {
		int length = AudioSettings.stereo ? 512 : 256;
		while (this.available(0) < limit) {
			java.util.Arrays.fill(this.samples, 0, length, 0);
			source.fill(this.samples, 0, length);
			this.write();
		}
	}
}
