package osrs;

/**
 * The message that the friend list is full.
 */
public class ScriptStringOps {
	static void showFriendListFull(int dummy) {
		ReflectiveNode.sendMessage("Your friend list is full. Max of 200 for free users, and 400 for members", 0);
	}
}
