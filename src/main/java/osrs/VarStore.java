package osrs;

import java.util.HashMap;
import java.util.Map;

import net.runelite.mapping.ObfuscatedName;

/**
 * The client's own variables that scripts read and set: ints and strings by id, and strings kept
 * for this session only. An int never set reads 0; a string never set reads null.
 */
@ObfuscatedName("er")
public class VarStore {
	final Map ints = new HashMap();
	final Map strings = new HashMap();
	final Map sessionStrings = new HashMap();

	int getIntValue(int key, byte dummy) {
		Integer value = (Integer) this.ints.get(key);
		return value == null ? 0 : value;
	}

	static void setIntValue(VarStore store, int key, int value, byte dummy) {
		store.ints.put(key, value);
	}

	String getStringValue(int key, int dummy) {
		return (String) this.strings.get(key);
	}

	void setStringValue(int key, String value, byte dummy) {
		this.strings.put(key, value);
	}

	String getSessionString(int key, int dummy) {
		return (String) this.sessionStrings.get(key);
	}

	void setSessionString(int key, String value, int dummy) {
		this.sessionStrings.put(key, value);
	}
}
