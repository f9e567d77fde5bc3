// Stand-in for the outside API's WorldMapIcon: an icon on the world map.
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon {
	WorldPoint getCoordinate();

	int getType();
}
