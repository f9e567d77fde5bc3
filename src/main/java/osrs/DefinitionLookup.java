package osrs;

/**
 * Finds floor overlay definitions by id, read from config group 4 on a cache miss.
 */
public class DefinitionLookup {
	static ColorDef getDefinition(int id, int dummy) {
		ColorDef definition = (ColorDef) LruCache.get(ColorDef.cache, id);
		if (definition == null) {
			definition = new ColorDef();
			byte[] data = client.archives[2].getFile(4, id, 0);
			if (data != null) {
				definition.decode(new Buffer(data), id);
			}

			definition.postDecode();
			ColorDef.cache.put(definition, id);
		}

		return definition;
	}
}
