package osrs;

import net.runelite.api.TileItem;
import net.runelite.mapping.ObfuscatedName;

/**
 * An item lying on a scene tile: its id, stack count and tile, drawn as the item's model for its
 * count. The statics are the player's preferences and the handler of client-script ops 6800 to
 * 6899, which no file holds the code of.
 */
public class Mixer extends ModelUnlit implements TileItem {
	static ConfigTable clientPreferences = new ConfigTable();
	int itemId;
	int count;
	int x;
	int y;
	int worldViewId;

	void setX(int x) {
		this.x = x;
	}

	void setY(int y) {
		this.y = y;
	}

	@Override
	protected Model createModel(int dummy) {
		ItemDefinition2 item = RsPlayer.loadObjectDefinition(this.itemId, (byte) 0);
		return item == null ? null : item.getVariant(this.count, 0).buildInventoryModel(1, (byte) 0);
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
