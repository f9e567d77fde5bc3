package osrs;

/**
 * Maps a rectangle of 8x8-tile chunks within one region onto another region: the planes it
 * covers, the source region and its first and last chunk, then the target region and its first
 * and last chunk (regions as shorts, chunks as bytes). Also the filling in of an old-style text
 * widget's "%1" to "%5" with the values of its scripts.
 */
public class WorldMapOverlay implements InstanceMapping {
	int minPlane;
	int planeCount;
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int sourceMaxY;
	int targetMinX;
	int targetMinY;
	int targetMaxX;
	int targetMaxY;

	@Override
	public void updateArea(WorldMapArea area, int ignored) {
		area.minX = Math.min(area.minX, this.targetMinX >> 3);
		area.maxX = Math.max(area.maxX, this.targetMaxX >> 3);
		area.minY = Math.min(area.minY, this.targetMinY >> 3);
		if (area.maxY * 334223273 < this.targetMaxY >> 3) {
			area.maxY = (this.targetMaxY >> 3) * -1815298919;
		}
	}

	@Override
	public void load(Buffer buffer, int ignored) {
		this.minPlane = buffer.readUnsignedByte();
		this.planeCount = buffer.readUnsignedByte();
		int region = buffer.readUnsignedShort() * 8;
		int regionY = buffer.readUnsignedShort() * 8;
		this.sourceMinX = region + buffer.readUnsignedByte();
		this.sourceMinY = regionY + buffer.readUnsignedByte();
		this.sourceMaxX = region + buffer.readUnsignedByte();
		this.sourceMaxY = regionY + buffer.readUnsignedByte();
		region = buffer.readUnsignedShort() * 8;
		regionY = buffer.readUnsignedShort() * 8;
		this.targetMinX = region + buffer.readUnsignedByte();
		this.targetMinY = regionY + buffer.readUnsignedByte();
		this.targetMaxX = region + buffer.readUnsignedByte();
		this.targetMaxY = regionY + buffer.readUnsignedByte();
	}

	@Override
	public boolean containsTile(int x, int y, byte ignored) {
		return x >> 3 >= this.targetMinX && x >> 3 <= this.targetMaxX && y >> 3 >= this.targetMinY && y >> 3 <= this.targetMaxY;
	}

	@Override
	public boolean containsPoint(int plane, int x, int y, int ignored) {
		return plane >= this.minPlane && plane < this.minPlane + this.planeCount && x >> 3 >= this.sourceMinX && x >> 3 <= this.sourceMaxX && y >> 3 >= this.sourceMinY && y >> 3 <= this.sourceMaxY;
	}

	@Override
	public int[] getCoordinates(int plane, int x, int y, byte ignored) {
		return this.containsPoint(plane, x, y, 0) ? new int[]{x + (this.targetMinX - this.sourceMinX) * 8, y + (this.targetMinY - this.sourceMinY) * 8} : null;
	}

	@Override
	public TileCoord getTileCoord(int x, int y, int ignored) {
		return this.containsTile(x, y, (byte) 0) ? new TileCoord(this.minPlane, x + (this.sourceMinX - this.targetMinX) * 8, y + (this.sourceMinY - this.targetMinY) * 8) : null;
	}

	/** The text with each "%n" replaced by the value of the widget's script n - 1. */
	static String formatText(String text, Widget widget, int dummy) {
		for (int i = 1; i <= 5 && text.indexOf('%') != -1; ++i) {
			String key = "%" + i;
			if (text.contains(key)) {
				text = text.replace(key, Integer.toString(GroundObjectNode.evaluateOperand(widget, i - 1, -1066442638)));
			}
		}

		return text;
	}
}
