package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A world in the title screen's world list: its number, its type flags, its host, the activity
 * label shown beside it, its location and its player count. The static is the number of worlds
 * in the list.
 */
@ObfuscatedName("cf")
public class WorldEntry {
	static int counter;
	int id;
	int flags;
	String host;
	String label;
	int location;
	int population;

	boolean isBeta(int dummy) {
		return BitFlags.hasFlag(this.flags, CollisionFlags.flag65536, (byte) 0);
	}
}
