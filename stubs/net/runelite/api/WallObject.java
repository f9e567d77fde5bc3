// Stand-in for the outside API's WallObject: a wall on a tile.
package net.runelite.api;

public interface WallObject {
}
