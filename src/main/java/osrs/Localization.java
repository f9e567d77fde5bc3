package osrs;

/**
 * Loads a sprite by the names of its group and file, and is the handler of client-script ops 100
 * to 999, which no file holds the code of.
 */
public class Localization {
	/** The sprite of the group and file names, or a blank placeholder where the archive lacks it. */
	static Drawable loadSprite(Archive archive, String group, String file, byte dummy) {
		int groupId = Archive.getGroupId(archive, group, (byte) 0);
		int fileId = groupId == -1 ? -1 : archive.getFileId(groupId, file, 0);
		Drawable sprite = fileId == -1 ? null : UiUtils.getSprite(archive, groupId, fileId, -755032740);
		return sprite != null ? sprite : new Drawable(1, 1);
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
