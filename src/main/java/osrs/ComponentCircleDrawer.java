package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Stand-in for the world map renderer, which is not rebuilt: the map's widget is filled with one
 * colour, the palette's first entry, taken again when the brightness changes. The flag
 * that a debug command turns for showing coordinates is kept.
 */
@ObfuscatedName("tb")
public class ComponentCircleDrawer {
	boolean showCoordinates;
	int color = -1;

	/** Takes the fill colour from the palette again. */
	void refresh(int dummy) {
		this.color = ColorTables.colorPalette[0] & 0xffffff;
	}

	void fillRect(int x, int y, int width, int height, int dummy) {
		if (this.color == -1) {
			this.refresh(0);
		}

		ImageDrawer.fillRect(x, y, width, height, this.color);
	}

	static void drawCircle(ComponentCircleDrawer map, int x, int y, int width, int height, int cycle, int preference) {
		map.fillRect(x, y, width, height, 0);
	}
}
