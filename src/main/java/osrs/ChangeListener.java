package osrs;

/**
 * A param value of its own type, which reads itself from the buffer.
 */
public interface ChangeListener {
	void decode(Buffer buffer, int dummy);
}
