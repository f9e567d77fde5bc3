// Stand-in for the outside API's WorldMapData: a world map area.
package net.runelite.api;

public interface WorldMapData {
	boolean surfaceContainsPosition(int x, int y);
}
