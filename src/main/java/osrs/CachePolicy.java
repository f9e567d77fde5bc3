package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * How a bounded TimedLruCache picks what to evict: mode 0 drops the least recently touched entry,
 * mode 1 the least often touched.
 */
@ObfuscatedName("rj")
public class CachePolicy {
	static final CachePolicy DEFAULT = new CachePolicy(0);
	final int mode;

	CachePolicy(int mode) {
		this.mode = mode;
	}
}
