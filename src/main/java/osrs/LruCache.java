package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Holds up to capacity nodes by key. Each get or put makes a node the most recent, and a put into
 * a full cache drops the least recent one.
 */
@ObfuscatedName("ms")
public final class LruCache {
	int capacity;
	int remaining;
	final NodeHashTable table;
	final LinkedRing recency = new LinkedRing();

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;
		this.table = new NodeHashTable(HashUtils.capacityFor(capacity, 0));
	}

	/** The node under key, which becomes the most recent, or null. */
	public BaseConfig get(long key) {
		BaseConfig node = (BaseConfig) NodeHashTable.findNode(this.table, key);
		if (node != null) {
			this.recency.linkFirstNode(node);
		}
		return node;
	}

	/** Stores node under key in place of any node there, dropping the least recent when full. */
	public void put(BaseConfig node, long key) {
		BaseConfig previous = this.get(key);
		if (previous != null) {
			this.remove(previous);
		}
		if (this.remaining <= 0) {
			this.remove(this.recency.getFirst());
		}
		--this.remaining;
		this.table.linkNodeAt(node, key);
		this.recency.linkFirstNode(node);
	}

	void remove(BaseConfig node) {
		node.unlink();
		node.detach();
		++this.remaining;
	}

	/** Drops every node. */
	public void clear() {
		for (BaseConfig node = this.recency.getFirst(); node != null; node = this.recency.getFirst()) {
			this.remove(node);
		}
	}

	/** Lets the cache hold capacity nodes from now on. */
	public void setCapacity(int capacity) {
		this.remaining += capacity - this.capacity;
		this.capacity = capacity;
	}

	public static BaseConfig get(LruCache cache, long key) {
		return cache.get(key);
	}
}
