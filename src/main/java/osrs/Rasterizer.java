package osrs;

/**
 * Holds the texture provider of the 3D rasterizer, and rebuilds the palette for a brightness.
 */
public class Rasterizer {
	public SceneRenderer textureLoader;

	/**
	 * Rebuilds ColorTables.colorPalette: 64 hues, 8 saturations and 128 lightness levels, each
	 * channel raised to the power brightness (lower is brighter).
	 */
	static void applyBrightness(double brightness) {
		int index = 0;
		for (int hs = 0; hs < 512; ++hs) {
			double hue = (hs >> 3) / 64.0D + 0.0078125D;
			double saturation = (hs & 7) / 8.0D + 0.0625D;
			for (int l = 0; l < 128; ++l) {
				int rgb = hslToRgb(hue, saturation, l / 128.0D, brightness);
				ColorTables.colorPalette[index++] = rgb == 0 ? 1 : rgb;
			}
		}
	}

	/** hue, saturation and lightness, each 0 to 1, as RGB, each channel raised to the power brightness. */
	static int hslToRgb(double hue, double saturation, double lightness, double brightness) {
		double red = lightness;
		double green = lightness;
		double blue = lightness;
		if (saturation != 0.0D) {
			double q = lightness < 0.5D ? lightness * (1.0D + saturation) : lightness + saturation - lightness * saturation;
			double p = 2.0D * lightness - q;
			red = hueToRgb(p, q, hue + 1.0D / 3.0D);
			green = hueToRgb(p, q, hue);
			blue = hueToRgb(p, q, hue - 1.0D / 3.0D);
		}
		int r = (int) (Math.pow(red, brightness) * 256.0D);
		int g = (int) (Math.pow(green, brightness) * 256.0D);
		int b = (int) (Math.pow(blue, brightness) * 256.0D);
		return Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255);
	}

	static double hueToRgb(double p, double q, double t) {
		if (t < 0.0D) {
			t += 1.0D;
		}
		if (t > 1.0D) {
			t -= 1.0D;
		}
		return 6.0D * t < 1.0D ? p + (q - p) * 6.0D * t : (2.0D * t < 1.0D ? q : (3.0D * t < 2.0D ? p + (q - p) * (2.0D / 3.0D - t) * 6.0D : p));
	}
}
