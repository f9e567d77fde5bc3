/*
 * Orders NameableEntity objects through a raw Comparator whose direction is fixed at construction,
 * delegating each comparison to compareCurrent on one of the two entities.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("va")
public class DirectionalComparator implements Comparator {
	@ObfuscatedName("ab")
	final boolean descending;

	public DirectionalComparator(boolean descending) {
		this.descending = descending;
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(Lsz;Lsz;B)I",
		garbageValue = "101"
	)
	int compareByOrder(NameableEntity first, NameableEntity second, byte dummy) {
		// When descending is true the first entity compares itself against the second; otherwise
		// the operands are swapped.
		return this.descending?first.compareCurrent(second, 1260570454):second.compareCurrent(first, 893534209);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	@Override
	public int compare(Object first, Object second) {
		// Both arguments are cast, so any element that is not a NameableEntity throws
		// ClassCastException.
		return this.compareByOrder((NameableEntity)first, (NameableEntity)second, (byte)101);
	}
}
