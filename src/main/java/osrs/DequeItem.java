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
	final int world;
	final int timestamp;

	DequeItem(Username username, int world) {
		this.username = username;
		this.name = username.getDisplayName();
		this.world = world;
		this.timestamp = (int) (System.currentTimeMillis() / 1000L);
	}
}
