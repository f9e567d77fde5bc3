package osrs;

/**
 * The part of the canvas the CRM display list is laid out in.
 */
public class DisplayLayout {
	static int x;
	static int y;
	static int width;
	static int height;

	static void apply(int x, int y, int width, int height, byte dummy) {
		DisplayLayout.x = x;
		DisplayLayout.y = y;
		DisplayLayout.width = width;
		DisplayLayout.height = height;
	}
}
