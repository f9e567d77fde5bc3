package osrs;

/**
 * Set when the whole frame must be drawn again, not only the parts marked dirty.
 */
public class RedrawState {
	static boolean needsRedraw;
}
