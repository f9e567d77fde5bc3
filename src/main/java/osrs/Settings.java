package osrs;

/**
 * An object the server places on a tile for a while: its id, type, rotation and height, and the
 * cycles it stands from and until; persistent ones stay when the region reloads.
 */
public class Settings extends HashNode {
	int objectId;
	int objectType;
	int rotation;
	int orientation;
	int startCycle;
	int endCycle;
	int height;
	boolean persistent;

	void setRotation(int rotation) {
		this.orientation = rotation & 3;
	}

	static void setSize(Settings entry, int objectId, int dummy) {
		entry.objectId = objectId;
	}
}
