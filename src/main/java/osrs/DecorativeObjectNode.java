package osrs;

import net.runelite.api.DecorativeObject;
import net.runelite.mapping.ObfuscatedName;

/**
 * A decoration on a wall of a scene tile, with up to two renderables, the sides it is on and
 * its offset from the wall.
 */
@ObfuscatedName("hz")
public class DecorativeObjectNode implements DecorativeObject {
	int height;
	int x;
	int y;
	int orientationA;
	int orientationB;
	int xOffset;
	int yOffset;
	public ModelUnlit renderable;
	public ModelUnlit renderable2;
	public long tag;
	int flags;
}
