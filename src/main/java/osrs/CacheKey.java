package osrs;

/**
 * A font by the name of its group in the sprite and font archives. The static is the clan
 * settings whose int params client-script op 74 reads.
 */
public class CacheKey {
	static ClanSettingsImpl sharedTable;
	final String name;

	CacheKey(String name) {
		this.name = name;
	}
}
