package osrs;

/**
 * The 2D pixel buffer that everything draws into: the bound frame's pixels, their width and
 * height, the optional depth buffer of the 3D rasterizer, and the clip window (left and top
 * inclusive, right and bottom exclusive) that every fill keeps inside.
 */
public class ImageDrawer extends BaseConfig {
	public static int[] pixelBuffer;
	public static int bufferWidth;
	public static int bufferHeight;
	public static float[] depthBuffer;
	public static int clipLeft;
	public static int clipTop;
	public static int clipRight;
	public static int clipBottom;

	/** Makes pixels, width by height, the buffer drawn into, with the clip its whole area. */
	static void setRaster(int[] pixels, int width, int height, float[] depth) {
		pixelBuffer = pixels;
		bufferWidth = width;
		bufferHeight = height;
		depthBuffer = depth;
		setClipBounds(0, 0, width, height);
	}

	/** Sets the clip window, kept within the buffer. */
	static void setClipBounds(int left, int top, int right, int bottom) {
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, bufferWidth);
		clipBottom = Math.min(bottom, bufferHeight);
	}

	/** Narrows the clip window to its overlap with the given one. */
	static void setClip(int left, int top, int right, int bottom) {
		setClipBounds(Math.max(left, clipLeft), Math.max(top, clipTop), Math.min(right, clipRight), Math.min(bottom, clipBottom));
	}

	/** Opens the clip window to the whole buffer. */
	static void resetClip() {
		setClipBounds(0, 0, bufferWidth, bufferHeight);
	}

	/** Blends rgb over the pixel at offset with the given opacity, 0 to 256. */
	static void blend(int offset, int rgb, int opacity) {
		int background = pixelBuffer[offset];
		int inverse = 256 - opacity;
		pixelBuffer[offset] = ((rgb & 16711935) * opacity + (background & 16711935) * inverse & -16711936) + ((rgb & 65280) * opacity + (background & 65280) * inverse & 16711680) >>> 8;
	}

	/** Fills a w by h rectangle at x, y with rgb. */
	static void fillRect(int x, int y, int width, int height, int rgb) {
		fillRectAlpha(x, y, width, height, rgb, 256);
	}

	/** Fills a rectangle with rgb at the given opacity, 0 to 256. */
	static void fillRectAlpha(int x, int y, int width, int height, int rgb, int opacity) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + width, clipRight);
		int bottom = Math.min(y + height, clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int offset = left + row * bufferWidth, end = right + row * bufferWidth; offset < end; ++offset) {
				if (opacity >= 256) {
					pixelBuffer[offset] = rgb;
				} else {
					blend(offset, rgb, opacity);
				}
			}
		}
	}

	/** Draws the one-pixel outline of a rectangle. */
	static void drawRect(int x, int y, int width, int height, int rgb) {
		drawRectAlpha(x, y, width, height, rgb, 256);
	}

	static void drawRectAlpha(int x, int y, int width, int height, int rgb, int opacity) {
		fillRectAlpha(x, y, width, 1, rgb, opacity);
		fillRectAlpha(x, y + height - 1, width, 1, rgb, opacity);
		fillRectAlpha(x, y + 1, 1, height - 2, rgb, opacity);
		fillRectAlpha(x + width - 1, y + 1, 1, height - 2, rgb, opacity);
	}

	/** A vertical gradient from top to bottom. */
	static void fillGradient(int x, int y, int width, int height, int top, int bottom) {
		fillGradientAlpha(x, y, width, height, top, bottom, 255, 255);
	}

	/** A vertical gradient of colour and of opacity (0 to 255) from the top row to the bottom. */
	static void fillGradientAlpha(int x, int y, int width, int height, int top, int bottom, int topAlpha, int bottomAlpha) {
		for (int row = 0; row < height; ++row) {
			int weight = height <= 1 ? 0 : row * 256 / (height - 1);
			int red = ((top >> 16 & 255) * (256 - weight) + (bottom >> 16 & 255) * weight) >> 8;
			int green = ((top >> 8 & 255) * (256 - weight) + (bottom >> 8 & 255) * weight) >> 8;
			int blue = ((top & 255) * (256 - weight) + (bottom & 255) * weight) >> 8;
			int alpha = (topAlpha * (256 - weight) + bottomAlpha * weight) >> 8;
			fillRectAlpha(x, y + row, width, 1, red << 16 | green << 8 | blue, alpha + 1);
		}
	}

	/** Fills the rows of a mask: row r from x + starts[r] for lengths[r] pixels. */
	static void fill(int x, int y, int rgb, int[] starts, int[] lengths) {
		for (int row = 0; row < starts.length; ++row) {
			fillRect(x + starts[row], y + row, lengths[row], 1, rgb);
		}
	}

	/** A one-pixel line from x1, y1 to x2, y2. */
	static void fillBox(int x1, int y1, int x2, int y2, int rgb) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		for (int step = 0; step <= steps; ++step) {
			int px = steps == 0 ? x1 : x1 + dx * step / steps;
			int py = steps == 0 ? y1 : y1 + dy * step / steps;
			if (px >= clipLeft && px < clipRight && py >= clipTop && py < clipBottom) {
				pixelBuffer[px + py * bufferWidth] = rgb;
			}
		}
	}
}
