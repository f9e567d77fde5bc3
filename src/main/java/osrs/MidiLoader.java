package osrs;

/**
 * Reads a song from the music archive.
 */
public class MidiLoader {
	/** The song's MIDI data, or null while the archive doesn't have it; LoadSongTask gives the file first. */
	static byte[] loadSongPatches(Archive archive, int file, int group) {
		return archive.isFileReady(group, file, (byte) 0) ? archive.getFile(group, file, 0) : null;
	}
}
