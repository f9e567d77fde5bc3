package osrs;

/**
 * The frame last bound for drawing.
 */
public class Canvas {
	static BaseRenderBuffer surface;
}
