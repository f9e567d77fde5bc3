package osrs;

/**
 * A sound decoded from the compressed audio archive, as samples at the rate the client plays at:
 * it plays its number of times, then leaves the sound system.
 */
public class SampleStream extends SoundStream {
	final int[] samples;
	int position;
	int plays;

	/** The decoded samples, -1 to 1 at their rate, at the volume out of 127. */
	SampleStream(float[] decoded, int rate, int plays, int volume) {
		this.samples = new int[(int) ((long) decoded.length * SampleRate.rate / rate)];
		for (int i = 0; i < this.samples.length; ++i) {
			float value = Math.max(-1.0F, Math.min(1.0F, decoded[(int) ((long) i * rate / SampleRate.rate)]));
			this.samples[i] = (int) (value * 8388607.0F) * volume / 127;
		}

		this.plays = this.samples.length == 0 ? 0 : plays;
	}

	@Override
	synchronized void fill(int[] out, int offset, int length) {
		int channels = AudioSettings.stereo ? 2 : 1;
		for (int i = offset; i < offset + length && this.plays > 0; i += channels) {
			for (int channel = 0; channel < channels; ++channel) {
				out[i + channel] += this.samples[this.position];
			}

			if (++this.position == this.samples.length) {
				this.position = 0;
				--this.plays;
			}
		}

		if (this.plays == 0) {
			Cache.soundSystem.removeStream(this);
		}
	}
}
