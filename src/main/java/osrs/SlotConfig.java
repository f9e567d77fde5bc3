package osrs;

/**
 * The y offset that a dragged widget's second drawing pass takes.
 */
public class SlotConfig {
	static int drawOffsetY;
}
