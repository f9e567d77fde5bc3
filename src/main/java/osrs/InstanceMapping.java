/*
 * Contract for mapping tiles between a source layout and a target layout, implemented by
 * InstanceChunk. load reads the mapping from a buffer, containsPoint and getCoordinates start from
 * source positions, containsTile and getTileCoord start from target tiles, and updateArea widens a
 * WorldMapArea.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ls")
public interface InstanceMapping {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(Lku;I)V", garbageValue = "1421552299")
	void updateArea(WorldMapArea area, int ignored);

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(IIB)Z", garbageValue = "116")
	boolean containsTile(int x, int y, byte ignored);

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(Lvg;I)V", garbageValue = "-597206269")
	void load(Buffer buffer, int ignored);

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(IIIB)[I", garbageValue = "63")
	int[] getCoordinates(int plane, int x, int y, byte ignored);

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(III)Lnv;", garbageValue = "-554690101")
	TileCoord getTileCoord(int x, int y, int ignored);

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(IIII)Z", garbageValue = "1107005253")
	boolean containsPoint(int plane, int x, int y, int ignored);
}
