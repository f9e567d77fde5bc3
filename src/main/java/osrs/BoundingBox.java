package osrs;

import net.runelite.api.AABB;
import net.runelite.mapping.ObfuscatedName;

/**
 * A model's box for one rotation: its centre and half sizes, for the precise mouse test. The
 * static formatNumber writes the counts of item stacks.
 */
@ObfuscatedName("hx")
public class BoundingBox implements AABB {
	int x;
	int y;
	int z;
	int halfX;
	int halfY;
	int halfZ;

	BoundingBox(int x, int y, int z, int halfX, int halfY, int halfZ) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.halfX = halfX;
		this.halfY = halfY;
		this.halfZ = halfZ;
	}

	/** The number with a comma between each group of three digits: 1234567 gives 1,234,567. */
	static String formatNumber(int value, int dummy) {
		return String.format(java.util.Locale.ROOT, "%,d", value);
	}
}
