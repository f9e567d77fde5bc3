package osrs;

/**
 * The group of a multi-map config, by its id: 256 configs to a group.
 */
public class ConfigLookup {
	static int findEntry(int id, byte dummy) {
		return id >>> 8;
	}
}
