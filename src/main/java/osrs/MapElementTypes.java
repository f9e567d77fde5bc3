package osrs;

/**
 * The world map element types read so far, from config group 35 of their archive.
 */
public class MapElementTypes {
	static final LruCache cache = new LruCache(64);
	static Archive archive;

	static MapElementType getMapElementType(int id, byte dummy) {
		MapElementType type = (MapElementType) LruCache.get(cache, id);
		if (type == null) {
			type = new MapElementType();
			type.groupId = id;
			byte[] data = archive.getFile(35, id, 0);
			if (data != null) {
				type.decode(new Buffer(data));
			}

			cache.put(type, id);
		}

		return type;
	}
}
