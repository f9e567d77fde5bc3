// Stand-in for the outside API's GameObject: a location object on a tile.
package net.runelite.api;

public interface GameObject {
}
