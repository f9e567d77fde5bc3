/*
 * Streams mixed audio to a Java Sound SourceDataLine as 16-bit signed little-endian PCM, in mono
 * or stereo as AudioSettings.stereo selects. init must run before open, because open builds the
 * line from the format that init creates. available, flush and write then use the line that open
 * stores, and close releases that line and clears the field.
 */
package osrs;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("at")
public class JavaSoundOutput extends AudioOutput {
	@ObfuscatedName("ab")
	AudioFormat audioFormat;
	@ObfuscatedName("an")
	@ObfuscatedGetter(
			intValue = -568223435
	)
	int bufferSize;
	@ObfuscatedName("au")
	byte[] buffer;
	@ObfuscatedName("ay")
	SourceDataLine line;

	JavaSoundOutput() {
	}

	@Override
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
			signature = "(I)V",
			garbageValue = "-95270992"
	)
	protected void close(int garbage) {
		if(this.line != null) {
			this.line.close();
			this.line = null;
		}

	}

	@Override
	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "(I)I",
			garbageValue = "390833047"
	)
	protected int available(int garbage) {
		// line.available() counts free bytes. Shifting by 2 for stereo (4 bytes per frame) or by 1
		// for mono turns that into frames, so the result is the number of frames still queued. For
		// example, bufferSize 2048 with 4096 free stereo bytes gives 2048 - 1024 = 1024.
		return this.bufferSize - (this.line.available() >> (AudioSettings.stereo?2:1));
	}

	@Override
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
			signature = "(B)V",
			garbageValue = "29"
	)
	protected void flush(byte garbage) {
		this.line.flush();
	}

	@Override
	@ObfuscatedName("au")
	protected void write() {
		// Each call sends 256 frames, which is 256 samples in mono or 512 interleaved samples in
		// stereo.
		int count = 256;
		if(AudioSettings.stereo) {
			count <<= 1;
		}

		for(int i = 0; i < count; ++i) {
			int sample = this.samples[i];
			// clip to the signed 24-bit range
			if((sample + 8388608 & -16777216) != 0) {
				// sample >> 31 is 0 or -1, so this yields 8388607 on overflow and 8388607 ^ -1 =
				// -8388608 on underflow.
				sample = 8388607 ^ sample >> 31;
			}

			// Bits 8 to 23 become a little-endian 16-bit sample, so 0x123456 gives the bytes 0x34
			// then 0x12.
			this.buffer[i * 2] = (byte)(sample >> 8);
			this.buffer[i * 2 + 1] = (byte)(sample >> 16);
		}

		this.line.write(this.buffer, 0, count << 1);
	}

	@Override
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
			signature = "(I)V",
			garbageValue = "-440470205"
	)
	protected void init(int garbage) {
		this.audioFormat = new AudioFormat(SampleRate.rate, 16, AudioSettings.stereo?2:1, true, false);
		// Sized for exactly one write call: 512 bytes in mono, 1024 in stereo.
		this.buffer = new byte[256 << (AudioSettings.stereo?2:1)];
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
			signature = "(IB)V",
			garbageValue = "12"
	)
	protected void open(int size, byte garbage) throws LineUnavailableException {
		try {
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, this.audioFormat, size << (AudioSettings.stereo?2:1));
			this.line = (SourceDataLine)AudioSystem.getLine(info);
			this.line.open();
			this.line.start();
			// Recorded only after the line has opened and started, and kept in frames rather than
			// bytes.
			this.bufferSize = size;
		} catch (LineUnavailableException e) {
			// Gives up and rethrows once clampStep returns 1, leaving line null. Otherwise open is
			// retried with the size from RetryUtils.halfSize.
			if(IntUtils.clampStep(size, 1390157951) == 1) {
				this.line = null;
				throw e;
			}

			int smallerSize = RetryUtils.halfSize(size, 156889959);
			this.open(smallerSize, (byte)16);
		}

	}
}
