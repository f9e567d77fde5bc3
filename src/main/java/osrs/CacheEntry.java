package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A TimedLruCache value with its key, when it was last stored or touched, and its place in the
 * eviction order (the touch time, or the number of touches, as the cache's policy says).
 */
@ObfuscatedName("rc")
public class CacheEntry implements Comparable {
	Object value;
	final Object key;
	long storeTime;
	long accessTime;

	CacheEntry(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	/** The entry with the lower accessTime is evicted first. */
	@Override
	public int compareTo(Object other) {
		return Long.compare(this.accessTime, ((CacheEntry) other).accessTime);
	}
}
