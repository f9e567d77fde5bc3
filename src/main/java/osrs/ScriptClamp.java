package osrs;

/**
 * A value a script gives, clamped to the 16 bits of the short the client keeps it in: 0 to 65535.
 */
public class ScriptClamp {
	static int fromScriptValue(int value, int dummy) {
		return Math.max(0, Math.min(65535, value));
	}
}
