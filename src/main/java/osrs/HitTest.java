package osrs;

/**
 * Whether a model drawn under a tag takes part in mouse picking.
 */
public class HitTest {
	/** Only models with a tag are picked, and only while the frame's tag list has room. */
	static boolean isHit(long tag) {
		return tag != 0L && LongStack.size < LongStack.stack.length;
	}
}
