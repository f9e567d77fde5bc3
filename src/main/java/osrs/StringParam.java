package osrs;

/**
 * A string kept in a hash table under its key.
 */
public class StringParam extends HashNode {
	public Object value;

	public StringParam(String value) {
		this.value = value;
	}

	public Object getValue() {
		return this.value;
	}
}
