package osrs;

/**
 * Adds lines to the chat, and keeps the object that the last world-entity script event came from.
 * Also the handler of client-script ops 5400 to 5599, which no file holds the code of.
 */
public class ChatManager {
	static HashUtils eventSource;

	/** Adds a line of the given type with no sender. */
	static void addMessage(int type, String name, String message, int dummy) {
		FieldType.sendChatMessage(type, name, message, null, -1700364154);
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
