package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A ring of hash nodes around a sentinel, walked with first() and next(), which keep their place
 * in the list.
 */
@ObfuscatedName("pf")
public class LinkedNodeList {
	HashNode sentinel = new HashNode();
	HashNode cursor;

	public LinkedNodeList() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/** Puts node at the end, taking it out of any list it was in. */
	void addLast(HashNode node) {
		insertBefore(node, this.sentinel);
	}

	/** The first node, or null when empty; next() goes on from it. */
	HashNode first() {
		this.cursor = this.sentinel.next;
		return this.next();
	}

	/** The node after the one last returned, or null after the last. */
	HashNode next() {
		HashNode node = this.cursor;
		if (node == this.sentinel) {
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/** The last node, or null when empty. */
	HashNode last() {
		HashNode node = this.sentinel.previous;
		return node == this.sentinel ? null : node;
	}

	boolean isEmpty() {
		return this.sentinel.next == this.sentinel;
	}

	/** Links node just before anchor, taking it out of any list it was in. */
	static void insertBefore(HashNode node, HashNode anchor) {
		node.unlink();
		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** Links node just after anchor, taking it out of any list it was in. */
	static void insertAfter(HashNode node, HashNode anchor) {
		node.unlink();
		insertBefore(node, anchor.next);
	}
}
