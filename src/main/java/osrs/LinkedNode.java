package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A node of a SentinelDeque ring. previous and next are null while it is in none.
 */
@ObfuscatedName("th")
public class LinkedNode {
	public LinkedNode previous;
	public LinkedNode next;

	/** Takes the node out of its ring and joins its neighbours; a node in none is left as it is. */
	public void unlink() {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}
}
