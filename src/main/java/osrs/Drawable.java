package osrs;

import net.runelite.api.SpritePixels;
import net.runelite.mapping.ObfuscatedName;

/**
 * A sprite of RGB pixels, width by height, where 0 is transparent. Every draw keeps inside the
 * ImageDrawer clip window.
 */
@ObfuscatedName("vc")
public class Drawable extends BaseConfig implements SpritePixels {
	public int[] data;
	public int width;
	public int height;

	public Drawable(int[] data, int width, int height) {
		this.data = data;
		this.width = width;
		this.height = height;
	}

	public Drawable(int width, int height) {
		this(new int[width * height], width, height);
	}

	/** A copy of this sprite, so the copy can be changed without changing this one. */
	public Drawable getSprite() {
		return new Drawable(this.data.clone(), this.width, this.height);
	}

	/** Makes every pixel transparent. */
	public void clear(int dummy) {
		java.util.Arrays.fill(this.data, 0);
	}

	/** Turns the sprite upside down. */
	public void flipVertically() {
		int[] flipped = new int[this.data.length];
		for (int row = 0; row < this.height; ++row) {
			System.arraycopy(this.data, row * this.width, flipped, (this.height - 1 - row) * this.width, this.width);
		}
		this.data = flipped;
	}

	/** Puts one source pixel, skipping transparent ones, at the given opacity (0 to 256). */
	static void plot(int x, int y, int rgb, int opacity) {
		if (rgb != 0 && x >= ImageDrawer.clipLeft && x < ImageDrawer.clipRight && y >= ImageDrawer.clipTop && y < ImageDrawer.clipBottom) {
			int offset = x + y * ImageDrawer.bufferWidth;
			if (opacity >= 256) {
				ImageDrawer.pixelBuffer[offset] = rgb;
			} else {
				ImageDrawer.blend(offset, rgb, opacity);
			}
		}
	}

	public void drawAt(int x, int y) {
		drawAt(this, x, y);
	}

	public static void drawAt(Drawable sprite, int x, int y) {
		sprite.drawAlphaAt(x, y, 256);
	}

	public void drawAlphaAt(int x, int y, int opacity) {
		this.drawAlpha(x, y, this.width, this.height, opacity);
	}

	public void drawScaled(int x, int y, int width, int height) {
		this.drawAlpha(x, y, width, height, 256);
	}

	/** Draws the sprite stretched to width by height at the given opacity. */
	public void drawAlpha(int x, int y, int width, int height, int opacity) {
		if (width <= 0 || height <= 0) {
			return;
		}
		for (int row = 0; row < height; ++row) {
			int sourceRow = row * this.height / height;
			for (int column = 0; column < width; ++column) {
				plot(x + column, y + row, this.data[column * this.width / width + sourceRow * this.width], opacity);
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (2048 a full turn) and scaled by scale (4096 is its own
	 * size) around the point centerX, centerY.
	 */
	public static void drawRotated(Drawable sprite, int centerX, int centerY, int angle, int scale) {
		int half = (int) Math.ceil(Math.sqrt(sprite.width * sprite.width + sprite.height * sprite.height) * scale / 4096.0D / 2.0D);
		sprite.drawTurned(centerX - half, centerY - half, half * 2, half * 2, sprite.width / 2, sprite.height / 2, angle, scale * 256 / 4096, null, null);
	}

	/**
	 * Draws the part of the sprite that falls inside a mask: sprite pixel (sx, sy) lands at
	 * x + srcX + sx, y + srcY + sy, and only where the mask row holds it.
	 */
	public static void drawRotatedClipped(Drawable sprite, int srcX, int srcY, int x, int y, int maskWidth, int maskHeight, int[] starts, int[] lengths) {
		for (int sy = 0; sy < sprite.height; ++sy) {
			int row = srcY + sy;
			if (row < 0 || row >= maskHeight) {
				continue;
			}
			for (int sx = 0; sx < sprite.width; ++sx) {
				int column = srcX + sx;
				if (column >= starts[row] && column < starts[row] + lengths[row] && column < maskWidth) {
					plot(x + column, y + row, sprite.data[sx + sy * sprite.width], 256);
				}
			}
		}
	}

	/**
	 * Fills the masked area at x, y, maskWidth by maskHeight, with the sprite turned by angle
	 * around the sprite point (anchorX, anchorY) shown at the area's centre, scaled by zoom (256
	 * its own size), as a compass is drawn.
	 */
	public void drawSprite(int x, int y, int maskWidth, int maskHeight, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] lengths) {
		this.drawTurned(x, y, maskWidth, maskHeight, anchorX, anchorY, angle, zoom, starts, lengths);
	}

	void drawTurned(int x, int y, int areaWidth, int areaHeight, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] lengths) {
		if (zoom <= 0) {
			return;
		}
		double radians = (angle & 2047) * Math.PI * 2.0D / 2048.0D;
		double sin = Math.sin(radians);
		double cos = Math.cos(radians);
		for (int row = 0; row < areaHeight; ++row) {
			int first = starts == null ? 0 : starts[row];
			int last = starts == null ? areaWidth : first + lengths[row];
			for (int column = first; column < last; ++column) {
				double dx = (column - areaWidth / 2) * 256.0D / zoom;
				double dy = (row - areaHeight / 2) * 256.0D / zoom;
				int sx = (int) Math.floor(anchorX + dx * cos + dy * sin);
				int sy = (int) Math.floor(anchorY - dx * sin + dy * cos);
				if (sx >= 0 && sy >= 0 && sx < this.width && sy < this.height) {
					plot(x + column, y + row, this.data[sx + sy * this.width], 256);
				}
			}
		}
	}
}
