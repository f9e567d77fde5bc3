package osrs;

/**
 * The NPC definitions read so far, the config archive they come from, and their lit models.
 */
public class NpcLoader {
	static final LruCache definitions = new LruCache(64);
	static final LruCache models = new LruCache(50);
	static Archive archive;

	/** The definition, read on first use; one with only its id when the archive lacks it. */
	static Animation2 getNpcDefinition(int id, int dummy) {
		Animation2 definition = (Animation2) definitions.get((long) id);
		if (definition == null) {
			definition = new Animation2();
			definition.id = id;
			byte[] data = archive == null ? null : archive.getFile(9, id, 0);
			if (data != null) {
				definition.decode(new Buffer(data));
			}
			definitions.put(definition, (long) id);
		}
		return definition;
	}
}
