package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Stand-in for the world map renderer, which is not rebuilt. It reads the world map's areas
 * (WorldMapArea.read, a file each of the group "details" of the world map archive) once the group
 * is there, and draws the map's widget in one colour, the palette's first entry (taken again when
 * the brightness changes), with each visible area's bounds as a box scaled to fit them all, and
 * its name. The flag that a debug command turns for showing coordinates is kept.
 */
@ObfuscatedName("tb")
public class ComponentCircleDrawer {
	boolean showCoordinates;
	int color = -1;
	final java.util.List<WorldMapArea> areas = new java.util.ArrayList<>();

	/** Takes the fill colour from the palette again. */
	void refresh(int dummy) {
		this.color = ColorTables.colorPalette[0] & 0xffffff;
	}

	/** Reads the areas when the world map archive has them and none are read yet. */
	void load() {
		Archive archive = LocationStateCache.worldMapArchive;
		int group = !this.areas.isEmpty() || archive == null ? -1 : Archive.getGroupId(archive, "details", (byte) 0);
		if (group == -1 || !archive.isGroupReady(group, 0)) {
			return;
		}

		for (int file : archive.fileBlocks[group]) {
			WorldMapArea area = new WorldMapArea();
			area.read(new Buffer(archive.getFile(group, file, 0)), file, 0);
			this.areas.add(area);
		}
	}

	void fillRect(int x, int y, int width, int height, int dummy) {
		if (this.color == -1) {
			this.refresh(0);
		}

		ImageDrawer.fillRect(x, y, width, height, this.color);
		this.load();
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (WorldMapArea area : this.areas) {
			minX = Math.min(minX, area.getMinX(0));
			minY = Math.min(minY, area.getMinY(0));
			maxX = Math.max(maxX, area.getMaxX(0) + 1);
			maxY = Math.max(maxY, area.getMaxY(0) + 1);
		}

		for (WorldMapArea area : this.areas) {
			if (area.isVisible(0)) {
				int left = x + (area.getMinX(0) - minX) * width / (maxX - minX);
				int right = x + (area.getMaxX(0) + 1 - minX) * width / (maxX - minX);
				// North is up: the larger y, the higher on the widget.
				int top = y + (maxY - area.getMaxY(0) - 1) * height / (maxY - minY);
				int bottom = y + (maxY - area.getMinY(0)) * height / (maxY - minY);
				ImageDrawer.drawRect(left, top, right - left, bottom - top, 0xffffff);
				if (ClientPaths.menuFont != null) {
					ClientPaths.menuFont.drawString(area.getName((byte) 0), left + 3, top + 14, 0xffffff, 0);
				}
			}
		}
	}

	static void drawCircle(ComponentCircleDrawer map, int x, int y, int width, int height, int cycle, int preference) {
		map.fillRect(x, y, width, height, 0);
	}
}
