package osrs;

/**
 * The map heights of the second map snapshot.
 */
public class ObjectLayout {
	static int[][] mapHeights;
}
