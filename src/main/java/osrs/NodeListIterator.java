/*
 * Walks the nodes of a LinkedNodeList forward from sentinel.next, returning each HashNode from
 * next. remove unlinks the node most recently returned. nextNode holds the node to return next and
 * lastReturned the one remove acts on. The constructor hands setup to IteratorBinder.bind.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pu")
public class NodeListIterator implements Iterator {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Lpf;"
	)
	LinkedNodeList list;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Ltp;"
	)
	HashNode lastReturned = null;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Ltp;"
	)
	HashNode nextNode;

	@ObfuscatedSignature(
		signature = "(Lpf;)V"
	)
	NodeListIterator(LinkedNodeList list) {
		IteratorBinder.bind(this, list);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Lpf;)V"
	)
	void setList(LinkedNodeList list) {
		this.list = list;
		this.rewindCursor();
	}

	@ObfuscatedName("ax")
	void resetCursor() {
		this.nextNode = this.list != null ? this.list.sentinel.next : null;
		this.lastReturned = null;
	}

	@ObfuscatedName("ay")
	void rewindCursor() {
		this.nextNode = this.list != null ? this.list.sentinel.next : null;
		this.lastReturned = null;
	}

	@Override
	public Object next() {
		HashNode node = this.nextNode;

		// Reaching the sentinel yields null and sets nextNode to null, so hasNext is false from
		// then on.
		if (node == this.list.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}

		this.lastReturned = node;
		return node;
	}

	@Override
	public boolean hasNext() {
		return this.list.sentinel != this.nextNode && this.nextNode != null;
	}

	@Override
	public void remove() {
		// Allows one remove per next call, because lastReturned is cleared after unlinking; a
		// second remove, or a remove after next returned null, throws IllegalStateException.
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.unlink();
			this.lastReturned = null;
		}
	}
}
