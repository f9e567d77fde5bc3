package osrs;

import java.lang.management.GarbageCollectorMXBean;
import net.runelite.mapping.ObfuscatedName;

/**
 * A param definition (config group 11): the param's type and its default value. The statics are
 * its cache and archive, the cursor into the item search results, and the garbage collector whose
 * load PlayerStateQuery reports.
 */
@ObfuscatedName("ju")
public class ItemDefinition extends BaseConfig {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	static int arrayCursor;
	static GarbageCollectorMXBean garbageCollector;
	char type;
	int intDefault;
	String stringDefault;
	/** Members-only params are dropped from items on free worlds. */
	boolean members = true;

	/** Reads opcodes until 0: 1 the type character, 2 the int default, 4 free, 5 the string default. */
	void decode(Buffer buffer, int dummy) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.type = (char) buffer.readUnsignedByte();
			} else if (opcode == 2) {
				this.intDefault = buffer.readInt();
			} else if (opcode == 4) {
				this.members = false;
			} else if (opcode == 5) {
				this.stringDefault = buffer.readString(0);
			}
		}
	}

	/** A param read without a type is an int param. */
	void postDecode(int dummy) {
		if (this.type == 0) {
			this.type = 'i';
		}
	}

	boolean isStringType() {
		return this.type == 's';
	}

	int getIntDefault() {
		return this.intDefault;
	}

	String getStringDefault() {
		return this.stringDefault;
	}
}
