package osrs;

/**
 * What an insertion into a text input leaves: the index the cursor goes to.
 */
public class EditResult {
	final int value;

	EditResult(int value) {
		this.value = value;
	}

	int getValue(int dummy) {
		return this.value;
	}
}
