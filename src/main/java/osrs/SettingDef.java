package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Two things share the name. A trade offer: the item, its price and quantity, what is done so far,
 * and a state byte whose low three bits are the status and whose fourth bit is the kind (buy or
 * sell). And a player-variable definition (config group 16), whose type says which client setting
 * the variable drives; its statics are the definitions' cache and archive.
 */
@ObfuscatedName("pc")
public class SettingDef extends BaseConfig {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	int type;
	byte state;
	int itemId;
	int unitPrice;
	int totalQuantity;
	int currentQuantity;
	int currentPrice;

	/** The variable's definition, read from group 16 on a cache miss; missing data leaves type 0. */
	static SettingDef get(int id, int dummy) {
		SettingDef definition = (SettingDef) LruCache.get(cache, id);
		if (definition != null) {
			return definition;
		}

		definition = new SettingDef();
		byte[] data = archive.getFile(16, id, 0);
		if (data != null) {
			definition.decode(new Buffer(data));
		}

		cache.put(definition, id);
		return definition;
	}

	/** Reads opcodes until 0: 5 is the type. */
	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 5) {
				this.type = buffer.readUnsignedShort();
			}
		}
	}

	int getState(byte dummy) {
		return this.state & 7;
	}

	int getOfferType(int dummy) {
		return (this.state & 8) == 8 ? 1 : 0;
	}

	void setMode(int status, byte dummy) {
		this.state = (byte) (this.state & ~7 | status & 7);
	}

	void setKind(byte kind, byte dummy) {
		this.state = (byte) (this.state & ~8 | (kind == 1 ? 8 : 0));
	}
}
