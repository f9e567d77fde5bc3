package osrs;

import java.util.Comparator;

/**
 * Orders trade-history records by name.
 */
final class TypeComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return ((EntryRecord) first).getName((byte) 85).compareTo(((EntryRecord) second).getName((byte) 85));
	}
}
