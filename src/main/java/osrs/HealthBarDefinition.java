package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A health bar's timing: how long an update stays shown after it ends, and the padding the list
 * keeps before it drops one. Read from config group 33: opcodes until 0, 1 the duration and 2 the
 * padding (shorts, in cycles).
 */
@ObfuscatedName("jd")
public class HealthBarDefinition extends BaseConfig {
	static final LruCache cache = new LruCache(64);
	int duration = 70;
	int padding;

	static HealthBarDefinition get(int id) {
		HealthBarDefinition definition = (HealthBarDefinition) LruCache.get(cache, id);
		if (definition == null) {
			definition = new HealthBarDefinition();
			byte[] data = client.archives[2] == null ? null : client.archives[2].getFile(33, id, 0);
			Buffer buffer = new Buffer(data == null ? new byte[1] : data);
			for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
				if (opcode == 1) {
					definition.duration = buffer.readUnsignedShort();
				} else if (opcode == 2) {
					definition.padding = buffer.readUnsignedShort();
				}
			}

			cache.put(definition, id);
		}

		return definition;
	}
}
