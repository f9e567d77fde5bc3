// Stand-in for the outside API's ItemLayer: the pile of items on a tile.
package net.runelite.api;

public interface ItemLayer {
}
