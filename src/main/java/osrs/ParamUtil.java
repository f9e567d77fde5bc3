package osrs;

/**
 * Reads string params out of a definition's param table.
 */
public class ParamUtil {
	/** The string stored under the key, or the default when the table or the entry is missing. */
	static String resolveString(NodeHashTable params, int key, String defaultValue, int dummy) {
		if (params == null) {
			return defaultValue;
		}

		StringParam param = (StringParam) NodeHashTable.findNode(params, key);
		return param == null ? defaultValue : (String) param.value;
	}
}
