package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A clan channel's int settings by key, as client-script op 76 reads them.
 */
@ObfuscatedName("sj")
public class ChatBuffer {
	NodeHashTable table;

	Integer getInteger(int key, byte dummy) {
		IntParam param = this.table == null ? null : (IntParam) NodeHashTable.findNode(this.table, key);
		return param == null ? null : param.value;
	}
}
