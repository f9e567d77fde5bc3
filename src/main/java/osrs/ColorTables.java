package osrs;

/**
 * The 3D rasterizer's state: the sine and cosine tables (2048 steps a turn, 16.16 fixed point),
 * the reciprocals, the palette from 16-bit HSL colours to RGB, the view centre and scale, and the
 * triangle fills. Fills keep inside the ImageDrawer clip window; with the depth buffer on, a pixel
 * is written only where its depth value (larger is nearer) beats the one stored.
 *
 * Textures are not drawn: a textured triangle is filled with its vertex colours.
 */
public class ColorTables {
	public static final int[] sinTable = new int[2048];
	public static final int[] cosTable = new int[2048];
	public static final int[] reciprocals = new int[16384];
	public static final int[] colorPalette = new int[65536];
	public static final RasterState state = new RasterState();
	static final PixelSource pixelSource = new PixelSource(state);
	public static Rasterizer rasterizer = new Rasterizer();
	static int centerX;
	static int centerY;
	static int viewScale = 512;
	static boolean zBuffer;

	static {
		for (int i = 0; i < 2048; ++i) {
			sinTable[i] = (int) (65536.0D * Math.sin(i * 0.0030679615D));
			cosTable[i] = (int) (65536.0D * Math.cos(i * 0.0030679615D));
		}
		for (int i = 1; i < reciprocals.length; ++i) {
			reciprocals[i] = 65536 / i;
		}
		Rasterizer.applyBrightness(0.8D);
	}

	public static int getCenterX() {
		return centerX;
	}

	public static int getCenterY() {
		return centerY;
	}

	public static int getViewScale() {
		return viewScale;
	}

	/** The left edge of the clip, measured from the centre (so not above 0). */
	public static int getClipMinX() {
		return ImageDrawer.clipLeft - centerX;
	}

	/** The right edge of the clip, measured from the centre. */
	public static int getClipMaxX() {
		return ImageDrawer.clipRight - centerX;
	}

	public static int getClipMinY() {
		return ImageDrawer.clipTop - centerY;
	}

	public static int getClipMaxY() {
		return ImageDrawer.clipBottom - centerY;
	}

	/** The largest x a projected vertex may have without the face needing clipping. */
	public static int getClipMax() {
		return ImageDrawer.clipRight;
	}

	/** Takes the clip window from ImageDrawer and centres the view in it. */
	public static void resetClip() {
		state.clipWidth = ImageDrawer.clipRight;
		restoreOrigin();
	}

	public static void setOrigin(int x, int y) {
		centerX = x;
		centerY = y;
	}

	public static void restoreOrigin() {
		setOrigin((ImageDrawer.clipLeft + ImageDrawer.clipRight) / 2, (ImageDrawer.clipTop + ImageDrawer.clipBottom) / 2);
	}

	public static void applyZBuffer(boolean enabled) {
		zBuffer = enabled;
	}

	public static void drawFlatTriangle(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int rgb) {
		fill(y1, y2, y3, x1, x2, x3, z1, z2, z3, rgb, rgb, rgb, false, -1, -1, -1, 0);
	}

	/** Colours c1 to c3 are HSL; they are blended across the face and looked up per pixel. */
	public static void drawGouraudTriangle(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int c1, int c2, int c3) {
		fill(y1, y2, y3, x1, x2, x3, z1, z2, z3, c1, c2, c3, true, -1, -1, -1, 0);
	}

	/** A flat face tinted towards the override hue, saturation and lightness by amount of 255. */
	public static void drawTriangleOverride(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int rgb, byte hue, byte saturation, byte lightness, byte amount) {
		fill(y1, y2, y3, x1, x2, x3, z1, z2, z3, rgb, rgb, rgb, false, hue, saturation, lightness, amount & 255);
	}

	public static void drawTexturedTriangleFx(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int c1, int c2, int c3, byte hue, byte saturation, byte lightness, byte amount) {
		fill(y1, y2, y3, x1, x2, x3, z1, z2, z3, c1, c2, c3, true, hue, saturation, lightness, amount & 255);
	}

	/** Filled with its vertex colours; the texture and its camera-space corners are not used. */
	public static void drawTexturedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int c1, int c2, int c3, int ax, int bx, int cx, int ay, int by, int cy, int az, int bz, int cz, short texture) {
		fill(y1, y2, y3, x1, x2, x3, z1, z2, z3, c1, c2, c3, true, -1, -1, -1, 0);
	}

	/** Blends rgb towards the override colour; -1 keeps that part of the HSL colour. */
	static int tint(int rgb, int hue, int saturation, int lightness, int amount) {
		if (amount <= 0) {
			return rgb;
		}
		int[] hsl = ColorDef.toHsl(rgb);
		int h = hue == -1 ? hsl[0] >> 2 : hue & 63;
		int s = saturation == -1 ? hsl[1] >> 5 : saturation & 7;
		int l = lightness == -1 ? hsl[2] >> 1 : lightness & 127;
		int target = colorPalette[h << 10 | s << 7 | l];
		int inverse = 255 - amount;
		return ((rgb & 16711935) * inverse + (target & 16711935) * amount >> 8 & 16711935) + ((rgb & 65280) * inverse + (target & 65280) * amount >> 8 & 65280);
	}

	/**
	 * Scan-converts a triangle. With hsl set, the colours are HSL and blended per pixel;
	 * otherwise c1 is the RGB of the whole face and goes through RowRenderer.fillRowAlpha.
	 */
	static void fill(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int c1, int c2, int c3, boolean hsl, int hue, int saturation, int lightness, int amount) {
		int[] ys = {y1, y2, y3};
		int[] xs = {x1, x2, x3};
		float[] zs = {z1, z2, z3};
		int[] cs = {c1, c2, c3};
		// Sort the corners by y.
		for (int i = 0; i < 2; ++i) {
			for (int j = 0; j < 2 - i; ++j) {
				if (ys[j] > ys[j + 1]) {
					int t = ys[j]; ys[j] = ys[j + 1]; ys[j + 1] = t;
					t = xs[j]; xs[j] = xs[j + 1]; xs[j + 1] = t;
					t = cs[j]; cs[j] = cs[j + 1]; cs[j + 1] = t;
					float f = zs[j]; zs[j] = zs[j + 1]; zs[j + 1] = f;
				}
			}
		}
		if (ys[0] == ys[2]) {
			return;
		}
		int flat = hsl ? 0 : tint(c1, hue, saturation, lightness, amount);
		int top = Math.max(ys[0], ImageDrawer.clipTop);
		int bottom = Math.min(ys[2], ImageDrawer.clipBottom - 1);
		float[] depth = ImageDrawer.depthBuffer;
		for (int y = top; y <= bottom; ++y) {
			// The long edge runs from corner 0 to corner 2; the short one is 0-1 above corner 1.
			float t = (float) (y - ys[0]) / (ys[2] - ys[0]);
			float xa = xs[0] + (xs[2] - xs[0]) * t;
			float za = zs[0] + (zs[2] - zs[0]) * t;
			float ca = cs[0] + (cs[2] - cs[0]) * t;
			float xb;
			float zb;
			float cb;
			if (y < ys[1] || ys[1] == ys[2]) {
				float u = ys[1] == ys[0] ? 1.0F : (float) (y - ys[0]) / (ys[1] - ys[0]);
				xb = xs[0] + (xs[1] - xs[0]) * u;
				zb = zs[0] + (zs[1] - zs[0]) * u;
				cb = cs[0] + (cs[1] - cs[0]) * u;
			} else {
				float u = (float) (y - ys[1]) / (ys[2] - ys[1]);
				xb = xs[1] + (xs[2] - xs[1]) * u;
				zb = zs[1] + (zs[2] - zs[1]) * u;
				cb = cs[1] + (cs[2] - cs[1]) * u;
			}
			if (xb < xa) {
				float f = xa; xa = xb; xb = f;
				f = za; za = zb; zb = f;
				f = ca; ca = cb; cb = f;
			}
			int start = (int) xa;
			int end = (int) xb;
			float span = Math.max(1.0F, xb - xa);
			float zStep = (zb - za) / span;
			float cStep = (cb - ca) / span;
			int clippedStart = Math.max(start, ImageDrawer.clipLeft);
			int clippedEnd = Math.min(end, ImageDrawer.clipRight);
			int row = y * ImageDrawer.bufferWidth;
			if (!hsl) {
				RowRenderer.fillRowAlpha(pixelSource, ImageDrawer.pixelBuffer, row, flat, 0, clippedStart, clippedEnd, za + zStep * (clippedStart - start) - zStep * clippedStart, zStep);
				continue;
			}
			for (int x = clippedStart; x < clippedEnd; ++x) {
				float z = za + zStep * (x - start);
				int index = (int) (ca + cStep * (x - start)) & 65535;
				int rgb = tint(colorPalette[index], hue, saturation, lightness, amount);
				if (state.alpha == 0) {
					pixelSource.setPixel(ImageDrawer.pixelBuffer, depth, row + x, rgb, z);
				} else if (state.alpha != 254) {
					int opacity = 256 - state.alpha;
					rgb = ((rgb & 16711935) * opacity >> 8 & 16711935) + ((rgb & 65280) * opacity >> 8 & 65280);
					pixelSource.blendPixel(ImageDrawer.pixelBuffer, depth, row + x, rgb, state.alpha, z);
				}
			}
		}
	}
}
