package osrs;

import net.runelite.api.Projectile;

/**
 * A projectile the host asks the scene for: where and when it leaves, when it lands, its launch
 * slope and heights, what it flies at, and the point it is aimed at. Also the archive handle whose
 * id goes out with the login settings.
 */
public class MapType implements Projectile {
	static GroupLoader mapSetting;
	final int id;
	final int plane;
	final int startX;
	final int startY;
	final int startZ;
	final int startCycle;
	final int endCycle;
	final int slope;
	final int startHeight;
	final int targetIndex;
	final int endHeight;
	Scene worldView;
	int targetX;
	int targetY;
	int targetZ;

	MapType(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int targetIndex, int endHeight) {
		this.id = id;
		this.plane = plane;
		this.startX = startX;
		this.startY = startY;
		this.startZ = startZ;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startHeight = startHeight;
		this.targetIndex = targetIndex;
		this.endHeight = endHeight;
	}

	/** Aims the projectile at a point: local x and y, and the ground height there less its landing height. */
	void setStart(int x, int y, int groundHeight, int cycle) {
		this.targetX = x;
		this.targetY = y;
		this.targetZ = groundHeight - this.endHeight;
	}
}
