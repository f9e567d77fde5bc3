package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * How a scene draws its tiles: filled, as outlines, or not at all; "::" commands switch it.
 */
@ObfuscatedName("gj")
public class ColorTable {
	static final ColorTable defaultTable = new ColorTable(0);
	static final ColorTable OUTLINE = new ColorTable(1);
	static final ColorTable HIDDEN = new ColorTable(2);
	final int mode;

	ColorTable(int mode) {
		this.mode = mode;
	}

	static ColorTable[] tileRenderModes() {
		return new ColorTable[]{defaultTable, OUTLINE, HIDDEN};
	}
}
