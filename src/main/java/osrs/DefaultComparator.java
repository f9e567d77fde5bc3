package osrs;

import java.util.Comparator;

/**
 * Orders trade-history records by time, oldest first.
 */
final class DefaultComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return Long.compare(((EntryRecord) first).timestamp, ((EntryRecord) second).timestamp);
	}
}
