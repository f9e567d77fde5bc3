package osrs;

/**
 * The object definitions read so far, from config group 6: each decoded, then given its defaults.
 */
public class ObjectDefinitionLoader {
	static final LruCache cache = new LruCache(64);

	static ObjectDefinition getDefinition(int id, int dummy) {
		ObjectDefinition definition = (ObjectDefinition) LruCache.get(cache, id);
		if (definition == null) {
			definition = new ObjectDefinition();
			definition.id = id;
			byte[] data = ObjectDefinition.configIndex.getFile(6, id, 0);
			if (data != null) {
				definition.readOpcodes(new Buffer(data), 93002290);
			}

			definition.finalizeDefaults((byte) 4);
			cache.put(definition, id);
		}

		return definition;
	}
}
