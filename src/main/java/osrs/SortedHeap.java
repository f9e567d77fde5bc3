package osrs;

import java.util.Comparator;
import java.util.PriorityQueue;

import net.runelite.mapping.ObfuscatedName;

/**
 * A priority queue whose head is its least element.
 */
@ObfuscatedName("qc")
public class SortedHeap extends PriorityQueue {
	SortedHeap(int capacity) {
		super(capacity);
	}

	SortedHeap(int capacity, Comparator comparator) {
		super(capacity, comparator);
	}

	boolean tryRemove(Object element) {
		return this.remove(element);
	}
}
