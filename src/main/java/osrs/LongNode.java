package osrs;

/**
 * A long kept in a hash table under its key.
 */
public class LongNode extends HashNode {
	public long value;

	public LongNode(long value) {
		this.value = value;
	}
}
