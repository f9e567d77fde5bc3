package osrs;

/**
 * The siblings of a dragged widget, kept during the first drawing pass for the second.
 */
public class DrawState {
	static Widget[] pendingComponents;
}
