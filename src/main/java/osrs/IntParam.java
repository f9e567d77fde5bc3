package osrs;

/**
 * An int kept in a hash table under its key.
 */
public class IntParam extends HashNode {
	public int value;

	public IntParam(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
