package osrs;

/**
 * Maps one 8x8-tile chunk onto another: the planes it covers, then the source region and the
 * chunk within it, then the target region and chunk (regions as shorts, chunks as bytes).
 */
public class WorldMapLabel implements InstanceMapping {
	int minPlane;
	int planeCount;
	int sourceX;
	int sourceY;
	int targetX;
	int targetY;

	@Override
	public void updateArea(WorldMapArea area, int ignored) {
		area.minX = Math.min(area.minX, this.targetX >> 3);
		area.maxX = Math.max(area.maxX, this.targetX >> 3);
		area.minY = Math.min(area.minY, this.targetY >> 3);
		if (area.maxY * 334223273 < this.targetY >> 3) {
			area.maxY = (this.targetY >> 3) * -1815298919;
		}
	}

	@Override
	public void load(Buffer buffer, int ignored) {
		this.minPlane = buffer.readUnsignedByte();
		this.planeCount = buffer.readUnsignedByte();
		this.sourceX = buffer.readUnsignedShort() * 8;
		this.sourceY = buffer.readUnsignedShort() * 8;
		this.sourceX += buffer.readUnsignedByte();
		this.sourceY += buffer.readUnsignedByte();
		this.targetX = buffer.readUnsignedShort() * 8;
		this.targetY = buffer.readUnsignedShort() * 8;
		this.targetX += buffer.readUnsignedByte();
		this.targetY += buffer.readUnsignedByte();
	}

	@Override
	public boolean containsTile(int x, int y, byte ignored) {
		return x >> 3 == this.targetX && y >> 3 == this.targetY;
	}

	@Override
	public boolean containsPoint(int plane, int x, int y, int ignored) {
		return plane >= this.minPlane && plane < this.minPlane + this.planeCount && x >> 3 == this.sourceX && y >> 3 == this.sourceY;
	}

	@Override
	public int[] getCoordinates(int plane, int x, int y, byte ignored) {
		return this.containsPoint(plane, x, y, 0) ? new int[]{x + (this.targetX - this.sourceX) * 8, y + (this.targetY - this.sourceY) * 8} : null;
	}

	@Override
	public TileCoord getTileCoord(int x, int y, int ignored) {
		return this.containsTile(x, y, (byte) 0) ? new TileCoord(this.minPlane, x + (this.sourceX - this.targetX) * 8, y + (this.sourceY - this.targetY) * 8) : null;
	}
}
