package osrs;

/**
 * The x offsets of the sprite group last decoded, and the thick line of line components.
 */
public class ArchiveIds {
	static int[] xOffsets;

	/** A line from x1, y1 to x2, y2, width pixels thick. */
	static void drawGradient(int x1, int y1, int x2, int y2, int rgb, int width, byte dummy) {
		int half = width / 2;
		for (int offset = -half; offset < width - half; ++offset) {
			if (Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
				ImageDrawer.fillBox(x1, y1 + offset, x2, y2 + offset, rgb);
			} else {
				ImageDrawer.fillBox(x1 + offset, y1, x2 + offset, y2, rgb);
			}
		}
	}
}
