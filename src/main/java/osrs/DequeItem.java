package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A friend's login or logout waiting to be announced: the name, the world they went to (0 for a
 * logout) and when it happened, in seconds.
 */
@ObfuscatedName("sq")
public class DequeItem extends LinkedNode {
	final Username username;
	final String name;
	int world;
	final int timestamp;

	DequeItem(Username username, int world) {
		this.username = username;
		this.name = username.getDisplayName();
		this.world = world;
		this.timestamp = (int) (System.currentTimeMillis() / 1000L);
	}

	/**
	 * Flips the notice between a login and a logout, for a change the other way before it was
	 * announced; a login flipped from a logout keeps no world but counts as one above 0.
	 */
	void toggle() {
		this.world = this.world == 0 ? 1 : 0;
	}

	/** The same flip, under the name the list's own update calls it by. */
	void activate() {
		this.toggle();
	}
}
