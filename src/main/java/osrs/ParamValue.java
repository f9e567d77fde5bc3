package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * One decoded param: its id and its value, an Integer, a Long, a String or a ChangeListener.
 */
@ObfuscatedName("vy")
public class ParamValue {
	int id;
	Object value;

	ParamValue(int id) {
		this.id = id;
	}
}
