package osrs;

import java.util.Comparator;

/**
 * Orders trade-history records by world. With filterWorlds set, the records of the world the
 * client is on come before all others.
 */
final class ComparatorInit implements Comparator {
	boolean filterWorlds;

	@Override
	public int compare(Object first, Object second) {
		EntryRecord a = (EntryRecord) first;
		EntryRecord b = (EntryRecord) second;
		if (this.filterWorlds) {
			boolean aHere = a.sequence == client.worldId;
			boolean bHere = b.sequence == client.worldId;
			if (aHere != bHere) {
				return aHere ? -1 : 1;
			}
		}

		return Integer.compare(a.sequence, b.sequence);
	}
}
