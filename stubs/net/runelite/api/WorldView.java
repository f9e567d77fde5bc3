// Stand-in for the outside API's WorldView: the top-level scene or the scene of a world entity.
package net.runelite.api;

public interface WorldView {
	int getId();

	boolean isTopLevel();

	int getPlane();

	int getBaseX();

	int getBaseY();

	int getSizeX();

	int getSizeY();

	boolean isInstance();

	int[][][] getInstanceTemplateChunks();

	int[][][] getTileHeights();

	byte[][][] getTileSettings();

	Scene getScene();

	Tile getSelectedSceneTile();

	CollisionData[] getCollisionMaps();

	IndexedObjectSet players();

	IndexedObjectSet npcs();

	IndexedObjectSet worldEntities();

	Deque getProjectiles();

	Deque getGraphicsObjects();

	Projectile createProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY);
}
