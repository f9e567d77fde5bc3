package osrs;

/**
 * Reads a sprite group from an archive into the tables Scene.decodeArchive fills.
 */
public class SpriteCheck {
	/** Decodes the file; false when the archive doesn't have it. */
	static boolean hasSprite(Archive archive, int group, int file, int dummy) {
		byte[] data = archive.takeFile(group, file, 0);
		if (data == null) {
			return false;
		}
		Scene.decodeArchive(data, 0);
		return true;
	}
}
