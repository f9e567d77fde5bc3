package osrs;

/**
 * The x half of a turn about the x axis, used to carry the mouse ray into model space, and the
 * choice of a world on the title screen.
 */
public class ProjectionClip {
	static int clipX(int x, int z, int cos, int sin, int dummy) {
		return x * cos - z * sin >> 16;
	}

	/** Makes the world the one the client logs in to. */
	static void selectWorld(WorldEntry world, int dummy) {
		client.worldId = world.id;
		client.worldFlags = world.flags;
		client.worldHost = world.host;
	}
}
