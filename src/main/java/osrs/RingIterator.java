package osrs;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeDeque from the node after head until head comes round again. The next node is taken
 * before one is returned, so the returned one may be removed.
 */
public class RingIterator implements Iterator {
	final NodeDeque deque;
	HashNode next;
	HashNode last;

	RingIterator(NodeDeque deque) {
		this.deque = deque;
		this.next = deque.head.next;
	}

	@Override
	public boolean hasNext() {
		return this.next != this.deque.head;
	}

	@Override
	public Object next() {
		if (this.next == this.deque.head) {
			throw new NoSuchElementException();
		} else {
			this.last = this.next;
			this.next = this.last.next;
			return this.last;
		}
	}

	/** Removes the node returned last; once only, and not before the first next(). */
	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		} else {
			this.last.unlink();
			this.last = null;
		}
	}
}
