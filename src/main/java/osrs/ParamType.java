package osrs;

/**
 * The handler of client-script ops 2700 to 2799, which no file holds the code of, the lookup of
 * scripts by the key they are named after, and the archive handle whose id goes out with the login
 * settings.
 */
public class ParamType {
	static GroupLoader paramSetting;

	/** The script whose group in the script archive is named by the key's digits, or null. */
	static ScriptState getScript(int key, int id, int dummy) {
		int groupId = Archive.getGroupId(RestThreadFactory.resourceIndex, Integer.toString(key), (byte) 0);
		return groupId == -1 ? null : WidgetScriptEvent.loadDefinition(groupId, -108749554);
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, short unused) {
		return 2;
	}
}
