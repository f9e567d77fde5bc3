package osrs;

/**
 * Places the server's objects on a tile: the newest entry that stands now.
 */
public class ConfigDefinition {
	static void drawAt(int plane, int x, int y, int dummy) {
		Scene scene = GameEngine.scene;
		NodeDeque entries = scene.tiles[plane][x][y];
		if (entries == null) {
			return;
		}
		for (HashNode node = entries.takeHead(); node != null; node = entries.takeCursorNext()) {
			Settings entry = (Settings) node;
			if (entry.startCycle <= client.cycle && client.cycle < entry.endCycle) {
				MapRegionLoader.addLocation(scene, plane, x, y, entry.objectId, entry.orientation, entry.objectType, scene.collisionMaps[plane]);
				return;
			}
		}
	}
}
