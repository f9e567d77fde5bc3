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

	/**
	 * The worlds of a world list: a line each, its number, flags, host, location and population,
	 * then its activity label, the rest of the line; fields apart by spaces.
	 */
	static WorldEntry[] parse(String list) {
		java.util.List<WorldEntry> worlds = new java.util.ArrayList<>();
		for (String line : list.split("\n")) {
			String[] fields = line.trim().split(" +", 6);
			if (fields.length >= 5) {
				WorldEntry world = new WorldEntry();
				world.id = Integer.parseInt(fields[0]);
				world.flags = Integer.parseInt(fields[1]);
				world.host = fields[2];
				world.location = Integer.parseInt(fields[3]);
				world.population = Integer.parseInt(fields[4]);
				world.label = fields.length > 5 ? fields[5] : "";
				worlds.add(world);
			}
		}

		counter = worlds.size();
		return worlds.toArray(new WorldEntry[0]);
	}

	boolean isBeta(int dummy) {
		return BitFlags.hasFlag(this.flags, CollisionFlags.flag65536, (byte) 0);
	}
}
