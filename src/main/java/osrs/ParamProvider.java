package osrs;

/**
 * Gives the default value of a param by its id.
 */
public interface ParamProvider {
	Object getParam(int id, byte dummy);
}
