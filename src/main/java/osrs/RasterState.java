package osrs;

/**
 * The state of the face being filled: its transparency (0 opaque, 254 and over invisible), and
 * whether it reaches past the clip so its rows must be cut to [0, clipWidth).
 */
public class RasterState {
	int alpha;
	boolean clipped;
	int clipWidth;
}
