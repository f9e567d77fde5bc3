package osrs;

/**
 * An error that a script raised on purpose; one with an empty message is not reported.
 */
public class WrappedScriptException extends RuntimeException {
}
