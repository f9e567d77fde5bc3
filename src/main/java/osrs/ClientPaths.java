package osrs;

/**
 * The folder the client keeps its files under, the font menus are measured and drawn with, the
 * NPC indexes of the second map snapshot, and the release of every task waiting to be released.
 */
public class ClientPaths {
	static String homeDirectory;
	static Definition menuFont;
	static int[] npcIndexes;

	/** Releases every waiting task at once, marked or not. */
	static void releaseAll(int dummy) {
		for (Object item : CallbackRegistry.pendingReleases) {
			ChatMessage2 task = (ChatMessage2) item;
			if (task != null) {
				if (task.player.useCount > 0) {
					task.player.useCount--;
				}

				MessageChecker.release(task.player, 1154607994);
				task.player.detach((byte) 17);
				task.player.setState(0, 1377815702);
			}
		}

		CallbackRegistry.pendingReleases.clear();
	}
}
