// Stand-in for the outside API's GroundObject: a floor decoration on a tile.
package net.runelite.api;

public interface GroundObject {
}
