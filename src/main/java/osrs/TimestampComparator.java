package osrs;

import java.util.Comparator;

/**
 * Orders a TimedLruCache's entries by the time they were last stored or touched, oldest first.
 */
final class TimestampComparator implements Comparator {
	TimestampComparator(TimedLruCache cache) {
	}

	@Override
	public int compare(Object first, Object second) {
		return Long.compare(((CacheEntry) first).storeTime, ((CacheEntry) second).storeTime);
	}
}
