// Stand-in for the outside API's HashTable: a hash table of nodes keyed by long.
package net.runelite.api;

public interface HashTable<T extends Node> extends Iterable<T> {
	T get(long hash);
}
