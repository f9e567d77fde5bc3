package osrs;

/**
 * A short the client keeps, as the script sees its 16 bits: 0 to 65535.
 */
public class ScriptNumberFormat {
	static int toScriptValue(short value, int dummy) {
		return value & 65535;
	}
}
