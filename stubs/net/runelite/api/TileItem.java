// Stand-in for the outside API's TileItem: an item lying on a tile.
package net.runelite.api;

public interface TileItem {
}
