package osrs;

/**
 * Tidies a name for showing, and stands in for the minimap, whose renderer is not rebuilt: its
 * area is filled black within the minimap's shape, then the tiles around the local player are
 * drawn 4 pixels a tile in the minimap colours the map loader gave them, centred on the player and
 * clipped to the shape's edges, as UrlResource.drawMinimapSprite's clipped branch draws.
 */
public class TextDecoder {
	/** Underscores and no-break spaces shown as spaces, the ends trimmed; null when nothing is left. */
	static String decodeText(String text) {
		String decoded = text.replace('_', ' ').replace('\u00a0', ' ').trim();
		return decoded.isEmpty() ? null : decoded;
	}

	static void drawTextOverlay(Widget widget, int x, int y, int slot, byte dummy) {
		IconSprite shape = Widget.getIconSprite(widget, IconType.DEFAULT, false, (byte) -1);
		if (shape != null) {
			ImageDrawer.fill(x, y, 0, shape.starts, shape.lengths);
			RsPlayer self = CurrentWidgetHolder.localPlayer;
			Scene scene = GameEngine.scene;
			if (scene.sceneBuilder != null && self != null && self.x != 0) {
				Drawable tiles = minimap(scene.sceneBuilder, self.x >> 7, self.y >> 7, shape.key / 4 + 1, shape.level / 4 + 1);
				Drawable.drawRotatedClipped(tiles, shape.key / 2 - tiles.width / 2, shape.level / 2 - tiles.height / 2, x, y, shape.key, shape.level, shape.starts, shape.lengths);
			}
		}
	}

	/** The minimap colours of the tiles around a tile, 4 pixels a tile, north up. */
	static Drawable minimap(CollisionMap map, int centerX, int centerY, int columns, int rows) {
		Drawable image = new Drawable(columns * 4, rows * 4);
		for (int column = 0; column < columns; ++column) {
			for (int row = 0; row < rows; ++row) {
				int tileX = centerX - columns / 2 + column + map.padding;
				int tileY = centerY + rows / 2 - row + map.padding;
				SceneTile tile = tileX < 0 || tileY < 0 || tileX >= map.tileCountX || tileY >= map.tileCountY ? null : map.paddedTiles[0][tileX][tileY];
				int rgb = tile == null ? 0 : tile.scenePaint != null ? tile.scenePaint.rgb : tile.sceneTileModel != null ? tile.sceneTileModel.underlayRgb : 0;
				for (int pixel = 0; pixel < 16; ++pixel) {
					image.data[(row * 4 + pixel / 4) * image.width + column * 4 + pixel % 4] = rgb;
				}
			}
		}

		return image;
	}
}
