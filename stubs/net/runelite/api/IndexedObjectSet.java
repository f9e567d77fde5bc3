// Stand-in for the outside API's IndexedObjectSet: a view of the slots of an array that an index list names, such as the players in a world view.
package net.runelite.api;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexedObjectSet<T> implements Iterable<T> {
	private final T[] array;
	private final int[] indices;
	private final int count;

	public IndexedObjectSet(T[] array, int[] indices, int count) {
		this.array = array;
		this.indices = indices;
		this.count = count;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private int next;

			@Override
			public boolean hasNext() {
				return next < count;
			}

			@Override
			public T next() {
				if (next >= count) {
					throw new NoSuchElementException();
				}
				return array[indices[next++]];
			}
		};
	}
}
