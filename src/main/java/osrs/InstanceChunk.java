/*
 * Translates tile coordinates for one 64-tile region that is copied from a source region to a
 * target region across a range of planes. load fills the six fields from a buffer. containsPoint
 * and getCoordinates work from source positions to target positions, and containsTile and
 * getTileCoord work the other way. updateArea widens a map area toward the target region. A static
 * helper queues a sequence's frame id when its frame set cannot be loaded.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lq")
public class InstanceChunk implements InstanceMapping {
	/**
	 * Region coordinates are in 64-tile units; callers' tile coordinates are shifted right by 6
	 * before being compared with them.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedGetter(intValue = -624922437)
	int sourceRegionY;
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -260647645)
	int targetRegionY;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(intValue = -1035647709)
	int targetRegionX;
	@ObfuscatedName("au")
	@ObfuscatedGetter(intValue = 1092564535)
	int sourceRegionX;
	/**
	 * Together with minPlane this gives the half-open plane range [minPlane, minPlane +
	 * planeCount); for example, minPlane 1 and planeCount 2 accept planes 1 and 2.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedGetter(intValue = -802576077)
	int planeCount;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = -2051699771)
	int minPlane;

	InstanceChunk() {
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(Lku;I)V", garbageValue = "1421552299")
	public void updateArea(WorldMapArea area, int ignored) {
		// Each check only moves a bound outward toward the target region; a bound that already
		// covers it is left unchanged.
		if (area.minX > this.targetRegionX) {
			area.minX = this.targetRegionX;
		}

		if (area.maxX < this.targetRegionX) {
			area.maxX = this.targetRegionX;
		}

		if (area.minY > this.targetRegionY) {
			area.minY = this.targetRegionY;
		}

		if (334223273 * area.maxY < this.targetRegionY) {
			area.maxY = this.targetRegionY * -1815298919;
		}

	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "1668939625")
	void postRead(int ignored) {
	}

	@Override
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(IIB)Z", garbageValue = "116")
	public boolean containsTile(int x, int y, byte ignored) {
		// Tests the target side only, ignoring plane: x = 2570 gives 2570 >> 6 = 40, so it matches
		// a chunk whose targetRegionX is 40.
		return x >> 6 == this.targetRegionX && y >> 6 == this.targetRegionY;
	}

	@Override
	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(Lvg;I)V", garbageValue = "-597206269")
	public void load(Buffer buffer, int ignored) {
		// The read order must match the stream layout: two unsigned bytes, then four unsigned
		// shorts.
		this.minPlane = Buffer.getUnsignedByte(buffer, -1129558561);
		this.planeCount = Buffer.getUnsignedByte(buffer, -785325287);
		this.sourceRegionX = buffer.readUnsignedShort(-1491204569);
		this.sourceRegionY = buffer.readUnsignedShort(-1674756754);
		this.targetRegionX = buffer.readUnsignedShort(-1452300910);
		this.targetRegionY = buffer.readUnsignedShort(-1620634047);
		this.postRead(1668939625);
	}

	@Override
	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(IIIB)[I", garbageValue = "63")
	public int[] getCoordinates(int plane, int x, int y, byte ignored) {
		// Returns null for a point whose plane is outside the range or whose tile lies outside the
		// source region.
		if (!this.containsPoint(plane, x, y, 1246418626)) {
			return null;
		} else {
			// Shifts by the region offset in tiles and keeps the position within the region. With
			// source region (50, 50) and target region (40, 60), tile (3210, 3205) becomes (2560 -
			// 3200 + 3210, 3840 - 3200 + 3205) = (2570, 3845).
			int[] position = new int[]{this.targetRegionX * 64 - this.sourceRegionX * 64 + x, y + (this.targetRegionY * 64 - this.sourceRegionY * 64)};
			return position;
		}
	}

	@Override
	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(III)Lnv;", garbageValue = "-554690101")
	public TileCoord getTileCoord(int x, int y, int ignored) {
		if (!this.containsTile(x, y, (byte)31)) {
			return null;
		} else {
			// Inverse of getCoordinates; the plane is always minPlane, since a target tile carries
			// no plane.
			int sourceX = this.sourceRegionX * 64 - this.targetRegionX * 64 + x;
			int sourceY = this.sourceRegionY * 64 - this.targetRegionY * 64 + y;
			return new TileCoord(this.minPlane, sourceX, sourceY);
		}
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(IIII)Z", garbageValue = "1107005253")
	public boolean containsPoint(int plane, int x, int y, int ignored) {
		// The plane must fall in [minPlane, minPlane + planeCount) and the tile's region must
		// equal the source region.
		return plane >= this.minPlane && plane < this.minPlane + this.planeCount ? x >> 6 == this.sourceRegionX && y >> 6 == this.sourceRegionY : false;
	}

	@ObfuscatedName("ps")
	@ObfuscatedSignature(signature = "(II)V", garbageValue = "525676400")
	static void requestAnimation(int sequenceId, int ignored) {
		SequenceDefinition sequence = SequenceLoader.loadAnimation(sequenceId, (byte) -23);
		if (sequence.hasAnimFrame(553559781)) {
			int frameId = sequence.animFrameId;
			ModelLoader frames = SkeletonStore.loadSprite(frameId, 847485351);
			// 0 = ready, 1 = loading, 2 = missing
			int status;
			if (frames == null) {
				status = 2;
			} else {
				status = frames.isReady(2113868765) ? 0 : 1;
			}

			int state = status;
			if (state == 2) {
				client.pendingAnimationIds.add(sequence.animFrameId);
			}

		}
	}
}
