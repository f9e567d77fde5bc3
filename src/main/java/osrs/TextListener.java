package osrs;

/**
 * Told when a text input's selection or content changes.
 */
public interface TextListener {
	void onChange(int dummy);
}
