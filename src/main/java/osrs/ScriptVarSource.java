package osrs;

/**
 * A source of script variable types, as ScriptVarDecoder is.
 */
public interface ScriptVarSource {
}
