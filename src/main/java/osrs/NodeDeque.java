/*
 * Implements the RuneLite Deque interface as a circular doubly linked list of HashNode objects
 * around a head sentinel, plus a cursor for stepping through nodes. Insert methods splice a node
 * next to the sentinel or an anchor. pollHead, removeHead and takeTailOf unlink and return a node.
 * The take methods return a node without unlinking it and move cursor to a neighbour. takeCursor,
 * takeCursorNext and takeCursorPrev need cursor set by an earlier take call, and they return null
 * and clear cursor on reaching the sentinel.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.Deque;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pr")
public class NodeDeque implements Deque {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Ltp;"
	)
	public HashNode head = new HashNode();
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Ltp;"
	)
	HashNode cursor;

	public NodeDeque() {
		this.head.next = this.head;
		this.head.previous = this.head;
	}

	@ObfuscatedName("ab")
	public void clearNodes() {
		// Loops until head.next is the sentinel, calling unlink() on the first node each pass,
		// then drops cursor so no later cursor walk starts from a removed node.
		while(true) {
			HashNode node = this.head.next;

			if (node == this.head) {
				this.cursor = null;
				return;
			}

			node.unlink();
		}
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeTail() {
		HashNode node = this.head.previous;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeCursorPrev() {
		HashNode node = this.cursor;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeCursorNext() {
		HashNode node = this.cursor;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Ltp;)V"
	)
	public void addTail(HashNode node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = this.head;
		node.next = this.head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeHead() {
		HashNode node = this.head.next;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Ltp;)V"
	)
	public void appendTail(HashNode node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = this.head;
		node.next = this.head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeHeadSecond() {
		HashNode node = this.head.next;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("aq")
	public boolean isEmpty() {
		return this.head.next == this.head;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode pollHead() {
		HashNode node = this.head.next;
		if (node == this.head) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode removeHead() {
		HashNode node = this.head.next;
		if (node == this.head) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Ltp;)V"
	)
	public void addHead(HashNode node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = this.head.previous;
		node.next = this.head;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("bd")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeCursor() {
		HashNode node = this.cursor;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("bz")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeFirstNode() {
		HashNode node = this.head.next;

		if (node == this.head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("or")
	@ObfuscatedSignature(
		signature = "(Ltp;)V"
	)
	public void addHeadNode(HashNode node) {
		this.addHead(node);
	}

	@ObfuscatedName("ri")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode takeViaHelper() {
		return LinkedNodeHelper.pollFirstNode(this);
	}

	@Override
	public void clear() {
		this.clearNodes();
	}

	@Override
	public void addLast(Object node) {
		this.addHeadNode((HashNode)node);
	}

	@Override
	public Iterator iterator() {
		return new RingIterator(this);
	}

	@ObfuscatedName("sx")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode getCursorNext() {
		return this.takeCursorNext();
	}

	@ObfuscatedName("tb")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode getHead() {
		// Returns the sentinel itself, not the first element, so callers must compare nodes
		// against it rather than test for null.
		return this.head;
	}

	@ObfuscatedName("wo")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode getFirstNode() {
		return this.takeHead();
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(Ltp;Ltp;)V"
	)
	public static void linkAround(HashNode node, HashNode anchor) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("ju")
	@ObfuscatedSignature(
		signature = "(Lpr;)Ltp;"
	)
	public static HashNode takeTailOf(NodeDeque deque) {
		if (deque == null) {
			return deque.takeHeadSecond();
		} else {
			// Unlinks and returns the node before the sentinel, or returns null when the deque is
			// empty.
			HashNode node = deque.head.previous;

			if (node == deque.head) {
				return null;
			} else {
				node.unlink();
				return node;
			}
		}
	}
}
