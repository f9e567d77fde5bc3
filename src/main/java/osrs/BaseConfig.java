package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A hash node that is also kept in a second ring, such as a cache's recency order or a LinkedRing.
 * Its own previous and next are those second links, apart from the bucket links it inherits.
 */
@ObfuscatedName("ta")
public class BaseConfig extends HashNode {
	public BaseConfig previous;
	public BaseConfig next;

	/** Takes the node out of its second ring only; it stays in its bucket. */
	public void detach() {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}
}
