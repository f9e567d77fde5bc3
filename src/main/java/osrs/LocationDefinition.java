package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A location on a tile layer (0 boundary, 1 wall decoration, 2 game object, 3 floor decoration)
 * and the id, type and rotation of the object standing there when it was last looked at.
 */
@ObfuscatedName("dg")
public class LocationDefinition {
	int plane;
	int x;
	int y;
	int layer;
	int currentId;
	int currentType;
	int currentRotation;
}
