package osrs;

/**
 * Bytes kept somewhere other than a heap array, such as native memory, and handed back as one.
 * The statics are the region heights of the second map snapshot and the drawing of an item's
 * icon.
 */
public abstract class ByteStore {
	static int[] regionHeights;

	/**
	 * A 36 by 32 icon of the item as that many: its model seen from its 2D turn and zoom, with an
	 * outline (1 black, 2 white) and a shadow colour below and right of it when not 0. Null while
	 * the model cannot be built.
	 */
	static Drawable loadSprite(int itemId, int quantity, int border, int shadow, int stackMode, boolean noted, int dummy) {
		ItemDefinition2 item = RsPlayer.loadObjectDefinition(itemId, (byte) 8);
		Model model = item.buildInventoryModel(quantity, (byte) 61);
		if (model == null) {
			return null;
		}

		Drawable sprite = new Drawable(36, 32);
		int[] pixels = ImageDrawer.pixelBuffer;
		int width = ImageDrawer.bufferWidth;
		int height = ImageDrawer.bufferHeight;
		float[] depth = ImageDrawer.depthBuffer;
		int left = ImageDrawer.clipLeft;
		int top = ImageDrawer.clipTop;
		int right = ImageDrawer.clipRight;
		int bottom = ImageDrawer.clipBottom;
		int centerX = ColorTables.getCenterX();
		int centerY = ColorTables.getCenterY();
		ImageDrawer.setRaster(sprite.data, 36, 32, new float[36 * 32]);
		ColorTables.setOrigin(16, 16);
		int distanceY = ColorTables.sinTable[item.xan2d & 2047] * item.zoom2d >> 16;
		int distanceZ = ColorTables.cosTable[item.xan2d & 2047] * item.zoom2d >> 16;
		model.renderFrustum(0, item.yan2d & 2047, item.zan2d & 2047, item.xan2d & 2047, item.offsetX2d, distanceY + model.height / 2 + item.offsetY2d, distanceZ + item.offsetY2d);
		ImageDrawer.setRaster(pixels, width, height, depth);
		ImageDrawer.setClipBounds(left, top, right, bottom);
		ColorTables.setOrigin(centerX, centerY);
		int[] drawn = sprite.data.clone();
		for (int y = 0; y < 32; ++y) {
			for (int x = 0; x < 36; ++x) {
				int i = x + y * 36;
				if (drawn[i] != 0) {
					continue;
				}

				if (border > 0 && (x > 0 && drawn[i - 1] != 0 || x < 35 && drawn[i + 1] != 0 || y > 0 && drawn[i - 36] != 0 || y < 31 && drawn[i + 36] != 0)) {
					sprite.data[i] = border == 1 ? 1 : 0xffffff;
				} else if (shadow != 0 && x > 0 && y > 0 && drawn[i - 37] != 0) {
					sprite.data[i] = shadow;
				}
			}
		}

		return sprite;
	}

	/** A copy of the bytes kept. */
	abstract byte[] getBytes(int dummy);

	/** Keeps a copy of bytes. */
	abstract void allocate(byte[] bytes, byte dummy);
}
