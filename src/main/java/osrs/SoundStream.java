package osrs;

import java.util.ArrayList;
import java.util.List;
import net.runelite.mapping.ObfuscatedName;

/**
 * A stream of PCM samples; a mixing stream sums the streams added to it. Cache.soundSystem is
 * the stream the sound output plays.
 */
@ObfuscatedName("bs")
public class SoundStream {
	final List<SoundStream> streams = new ArrayList<>();

	synchronized void addStream(SoundStream stream) {
		this.streams.add(stream);
	}

	synchronized void removeStream(SoundStream stream) {
		this.streams.remove(stream);
	}

	/** Adds length samples from offset in samples: the sum of the streams added. */
	synchronized void fill(int[] samples, int offset, int length) {
		for (SoundStream stream : new ArrayList<>(this.streams)) {
			stream.fill(samples, offset, length);
		}
	}
}
