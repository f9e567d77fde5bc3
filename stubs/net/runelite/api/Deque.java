// Stand-in for the outside API's Deque: a list the client keeps its nodes in.
package net.runelite.api;

public interface Deque<T> extends Iterable<T> {
	void addLast(T value);

	void clear();
}
