// Stand-in for the outside API's IterableHashTable: a hash table of nodes keyed by long, that can be walked.
package net.runelite.api;

public interface IterableHashTable<T extends Node> extends Iterable<T> {
	T get(long hash);

	void put(T node, long hash);
}
