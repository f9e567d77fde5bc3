package osrs;

/**
 * The key a script is named by in the script archive when it serves a whole category of world map
 * elements for a trigger: the category above every single element type, then the trigger.
 */
public class KeyHasher {
	static int computeKey(int category, int trigger, byte dummy) {
		return (category + 65536 << 8) + trigger;
	}
}
