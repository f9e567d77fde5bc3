package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The pixels of a decoded image, and the order the title screen's world list is sorted in: a
 * column and a direction, 0 up and 1 down, with ties by world number.
 */
@ObfuscatedName("ly")
public class ByteBuffer2 {
	static int sortColumn;
	static int sortDirection;
	final int[] data;

	ByteBuffer2() {
		this(new int[0]);
	}

	ByteBuffer2(int[] data) {
		this.data = data;
	}

	static void setSortOrder(int column, int direction, byte dummy) {
		sortColumn = column;
		sortDirection = direction;
		if (SceneObjectSpawner.entries != null) {
			CrmComponentManager.sortRange(0, SceneObjectSpawner.entries.length - 1, column, direction == 1, column == 0 ? -1 : 0, false, 0);
		}
	}
}
