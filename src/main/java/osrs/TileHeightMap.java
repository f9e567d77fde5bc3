package osrs;

/**
 * The region heights of the first map snapshot, and the world entry the client starts on before
 * the world list is read.
 */
public class TileHeightMap {
	static int[] regionHeights;

	/** The world the client was started on. */
	static WorldEntry createDefault(int dummy) {
		WorldEntry world = new WorldEntry();
		world.id = client.worldId;
		world.flags = client.worldFlags;
		world.host = client.worldHost;
		world.label = "";
		return world;
	}
}
