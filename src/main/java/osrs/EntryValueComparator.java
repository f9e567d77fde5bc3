/*
 * Orders Map.Entry objects holding Float values from highest value to lowest, for sorting a
 * ScoreTable's entries.
 */
package osrs;

import java.util.Comparator;
import java.util.Map;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rt")
class EntryValueComparator implements Comparator {

	@ObfuscatedName("ik")
	@ObfuscatedSignature(signature = "Ltz;")
	static DefinitionCache spriteIndex;
	@ObfuscatedSignature(signature = "Lrf;")
	final ScoreTable table;

	@ObfuscatedSignature(signature = "(Lrf;)V")
	EntryValueComparator(ScoreTable table) {
		this.table = table;
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(Ljava/util/Map$Entry;Ljava/util/Map$Entry;I)I", garbageValue = "1149357237")
	int compareValues(Map.Entry first, Map.Entry second, int check) {
		// Comparing second to first reverses the natural order. For values 3.0 and 1.5 this
		// returns a negative number, so 3.0 sorts first. A value that is not a Float throws
		// ClassCastException.
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	@Override
	public int compare(Object first, Object second) {
		// The raw Comparator entry point casts both arguments to Map.Entry.
		return this.compareValues((Map.Entry) first, (Map.Entry) second, 1149357237);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}
}
