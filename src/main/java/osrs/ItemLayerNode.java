package osrs;

import net.runelite.api.ItemLayer;
import net.runelite.mapping.ObfuscatedName;

/**
 * The item pile of a scene tile: its three top items drawn, at the ground height.
 */
@ObfuscatedName("gy")
public class ItemLayerNode implements ItemLayer {
	int height;
	int x;
	int y;
	ModelUnlit first;
	ModelUnlit second;
	ModelUnlit third;
	long tag;
}
