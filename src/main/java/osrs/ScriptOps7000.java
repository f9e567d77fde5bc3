package osrs;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum definition (config group 8): a map from int keys to string or int values, with defaults.
 * Opcodes: 1 and 2 the key and value type characters, 3 the default string, 4 the default int, 5
 * and 6 the string and int entries (a short count, then each key as an int and its value). The
 * statics are the definitions read so far and their archive. Also the handler of client-script
 * ops 7000 to 7099, which no file holds the code of.
 */
public class ScriptOps7000 extends BaseConfig {
	static final LruCache cache = new LruCache(64);
	static Archive archive;
	String defaultString = "null";
	int defaultInt;
	final Map values = new HashMap();

	/** The enum with the id, read from group 8 on a cache miss. */
	static ScriptOps7000 lookup(int id) {
		ScriptOps7000 definition = (ScriptOps7000) LruCache.get(cache, id);
		if (definition == null) {
			definition = new ScriptOps7000();
			byte[] data = archive.getFile(8, id, 0);
			if (data != null) {
				definition.decode(new Buffer(data));
			}

			cache.put(definition, id);
		}

		return definition;
	}

	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1 || opcode == 2) {
				buffer.readUnsignedByte();
			} else if (opcode == 3) {
				this.defaultString = buffer.readString(0);
			} else if (opcode == 4) {
				this.defaultInt = buffer.readInt();
			} else if (opcode == 5 || opcode == 6) {
				for (int count = buffer.readUnsignedShort(); count > 0; --count) {
					int key = buffer.readInt();
					this.values.put(key, opcode == 5 ? buffer.readString(0) : (Object) buffer.readInt());
				}
			}
		}
	}

	String getStringValue(int key) {
		Object value = this.values.get(key);
		return value instanceof String ? (String) value : this.defaultString;
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
