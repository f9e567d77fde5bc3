package osrs;

/**
 * Marks a point on an overlay image.
 */
public class OverlayRenderer {
	/** A white dot at x, y of the image, if it lies inside. */
	static void render(Drawable image, int x, int y, int dummy) {
		if (x >= 0 && y >= 0 && x < image.width && y < image.height) {
			image.data[x + y * image.width] = 16777215;
		}
	}
}
