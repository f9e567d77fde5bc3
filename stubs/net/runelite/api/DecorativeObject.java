// Stand-in for the outside API's DecorativeObject: a wall decoration on a tile.
package net.runelite.api;

public interface DecorativeObject {
}
