package osrs;

/**
 * Finds a value type by its id.
 */
public class TypeRegistry {
	/** The type with the id, or null. */
	static FieldType lookup(int id, byte dummy) {
		return (FieldType) ClassFactory.findById(FieldType.getAll((byte) 0), id, 0);
	}
}
