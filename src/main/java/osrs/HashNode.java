package osrs;

import net.runelite.api.Node;
import net.runelite.mapping.ObfuscatedName;

/**
 * A node of a hash-table bucket or of a NodeDeque ring, found by its key. previous and next are
 * null while it is in neither.
 */
@ObfuscatedName("tp")
public class HashNode implements Node {
	public long key;
	public HashNode previous;
	public HashNode next;

	/** The key the node is filed under. */
	@Override
	public long getHash() {
		return this.key;
	}

	/**
	 * Takes the node out of its bucket or ring and joins its neighbours. A node in none is left as
	 * it is.
	 */
	public void unlink() {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}
}
