package osrs;

/**
 * Smooth value noise for terrain heights with no height data, and the test of whether a widget's
 * first op is enabled.
 */
public class NoiseUtil {
	/** A pseudo-random 0 to 255 for each integer point. */
	static int noise(int x, int y) {
		int n = x + y * 57;
		n ^= n << 13;
		return (n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
	}

	/** The point's noise blended with its eight neighbours. */
	static int smoothNoise(int x, int y) {
		int corners = noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1);
		int sides = noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1);
		return corners / 16 + sides / 8 + noise(x, y) / 4;
	}

	/** From a to b as step goes from 0 to steps, along a cosine. */
	static int interpolate(int a, int b, int step, int steps) {
		double f = (1.0D - Math.cos(Math.PI * step / steps)) / 2.0D;
		return (int) (a * (1.0D - f) + b * f);
	}

	/** The noise at x, y with points frequency apart, smoothly filled in between. */
	static int interpolatedNoise(int x, int y, int frequency, byte dummy) {
		int cellX = Math.floorDiv(x, frequency);
		int cellY = Math.floorDiv(y, frequency);
		int stepX = Math.floorMod(x, frequency);
		int stepY = Math.floorMod(y, frequency);
		int bottom = interpolate(smoothNoise(cellX, cellY), smoothNoise(cellX + 1, cellY), stepX, frequency);
		int top = interpolate(smoothNoise(cellX, cellY + 1), smoothNoise(cellX + 1, cellY + 1), stepX, frequency);
		return interpolate(bottom, top, stepY, frequency);
	}

	/** Bit 1 of the click mask: the first op may be used. */
	static boolean isSet(int mask, int dummy) {
		return (mask >> 1 & 1) != 0;
	}
}
