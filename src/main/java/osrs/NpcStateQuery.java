package osrs;

/**
 * Which widget groups are loaded, the characters of a text that names may hold, and the chat line
 * before a given one.
 */
public class NpcStateQuery {
	static boolean[] loadedGroups;

	/** The text without the characters that names may not hold. */
	static String filterText(CharSequence text, byte dummy) {
		StringBuilder kept = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ++i) {
			if (TextNode.isAllowedChar(text.charAt(i), (byte) -127)) {
				kept.append(text.charAt(i));
			}
		}

		return kept.toString();
	}

	/** The id of the chat line that came before the line with the given id, or -1. */
	static int lookup(int id, int dummy) {
		LocationInfo line = (LocationInfo) NodeHashTable.findNode(ChatLineStore.messages, id);
		return line == null || line.previous == ChatLineStore.messageQueue.sentinel ? -1 : ((LocationInfo) line.previous).id;
	}
}
