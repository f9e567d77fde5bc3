// Stand-in for the outside API's Tile: one tile of a world view.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Tile {
	int getPlane();

	int getRenderLevel();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();

	Point getSceneLocation();

	GameObject[] getGameObjects();

	WallObject getWallObject();

	DecorativeObject getDecorativeObject();

	GroundObject getGroundObject();

	void setGroundObject(GroundObject groundObject);

	ItemLayer getItemLayer();

	List getGroundItems();

	SceneTilePaint getSceneTilePaint();

	SceneTileModel getSceneTileModel();

	Tile getBridge();
}
