/*
 * Hash table of HashNode entries keyed by long, built from an array of buckets. Each bucket is
 * headed by a sentinel node in a circular doubly linked list. A key's bucket is the key masked
 * with bucketCount - 1, so keys reach every bucket only when the size is a power of two. put
 * removes any node already found for the key with findNode, then links the new node just after the
 * bucket head. findNode walks a bucket backward through the shared cursor field, which every
 * lookup overwrites. Iteration is left to HashTableIterator and ListUtil.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ud")
public final class NodeHashTable implements Iterable, IterableHashTable {

	@ObfuscatedName("ab")
	int bucketCount;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Ltp;"
	)
	HashNode cursor;
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "Ltp;"
	)
	HashNode nextNode;
	@ObfuscatedName("ax")
	int iteratorIndex = 0;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "[Ltp;"
	)
	HashNode[] buckets;

	public NodeHashTable(int size) {
		this.bucketCount = size;
		this.buckets = new HashNode[size];

		for (int i = 0; i < size; ++i) {
			// A head that points to itself marks an empty bucket; the loops in clear and findNode
			// stop when they reach the head again.
			HashNode head = this.buckets[i] = new HashNode();
			head.previous = head;
			head.next = head;
		}

	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(J)Ltp;"
	)
	public HashNode getNode(long key) {
		HashNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
		this.nextNode = bucket.next;

		HashNode found;
		for (; bucket != this.cursor; this.cursor = this.cursor.next) {
			if (this.cursor.key == key) {
				found = this.nextNode;
				this.cursor = this.cursor.next;
				return found;
			}
		}

		this.nextNode = null;
		return null;
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(Ltp;J)V"
	)
	public void linkNode(HashNode node, long key) {
		// A node whose next link is set is still in some list, so it is detached first and never
		// sits in two lists at once.
		if (node.next != null) {
			node.unlink();
		}

		HashNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
		// Splices the node between the head and its old first node. If the head H had H.next = A,
		// the result is H <-> node <-> A.
		node.next = bucket.next;
		node.previous = bucket;
		node.next.previous = node;
		node.previous.next = node;
		// There is no check for an existing key here, so duplicates can coexist; put is the entry
		// point that replaces them.
		node.key = key;
	}

	@ObfuscatedName("al")
	public void clear() {
		int bucketIndex = 0;

		while (true) {
			while (bucketIndex < this.bucketCount) {
				HashNode head = this.buckets[bucketIndex];

				while (true) {
					// Unlinks from the tail until only the head is left, then moves on to the next
					// bucket.
					HashNode node = head.previous;
					if (node == head) {
						++bucketIndex;
						break;
					}

					node.unlink();
				}
			}

			// The cursors are cleared so that a later walk cannot follow nodes that were just
			// unlinked.
			this.cursor = null;
			this.nextNode = null;
			return;
		}
	}

	@ObfuscatedName("an")
	public void reset() {
		int bucketIndex = 0;

		while (true) {
			while (bucketIndex < this.bucketCount) {
				HashNode head = this.buckets[bucketIndex];

				while (true) {
					HashNode node = head.previous;
					if (node == head) {
						++bucketIndex;
						break;
					}

					node.unlink();
				}
			}

			this.cursor = null;
			this.nextNode = null;
			return;
		}
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode getFirst() {
		this.iteratorIndex = 0;
		return ListUtil.firstNode(this);
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "()Ltp;"
	)
	public HashNode resetFirst() {
		this.bucketCount = 0;
		return ListUtil.firstNode(this);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Ltp;J)V"
	)
	public void linkNodeAt(HashNode node, long key) {
		if (node.next != null) {
			node.unlink();
		}

		HashNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
		node.next = bucket.next;
		node.previous = bucket;
		node.next.previous = node;
		node.previous.next = node;
		node.key = key;
	}

	@ObfuscatedName("cl")
	public void addNode(Node node, long key) {
		linkNodeAt((HashNode)node, key);
	}

	@Override
	public Node get(long key) {
		return findNode(this, key);
	}

	@Override
	public Iterator iterator() {
		return new HashTableIterator(this);
	}

	@Override
	public void put(Node node, long key) {
		// Replacing rather than adding keeps one node per key when all writes go through put.
		Node existing = this.get(key);
		if (existing != null) {
			((HashNode)existing).unlink();
		}

		this.addNode(node, key);
	}

	@ObfuscatedName("um")
	public void clearAll() {
		this.reset();
	}

	@ObfuscatedName("ai")
	@ObfuscatedSignature(
		signature = "(Lud;J)Ltp;"
	)
	public static HashNode findNode(NodeHashTable table, long key) {
		if (table == null) {
			table.getNode(key);
		}

		HashNode bucket = table.buckets[(int)(key & (long)(table.bucketCount - 1))];
		// Inserts go after the head, so walking backward from head.previous visits the oldest node
		// of the bucket first.
		table.cursor = bucket.previous;

		HashNode found;
		for (; bucket != table.cursor; table.cursor = table.cursor.previous) {
			if (table.cursor.key == key) {
				found = table.cursor;
				// The cursor steps past the match so a continued walk resumes at the next older
				// node; a miss leaves the cursor null.
				table.cursor = table.cursor.previous;
				return found;
			}
		}

		table.cursor = null;
		return null;
	}
}
