package osrs;

/**
 * Turns one buffer into another, as the login's proof of work turns a challenge into its answer.
 */
public interface BufferTransformer {
	Buffer transform(Buffer input);
}
