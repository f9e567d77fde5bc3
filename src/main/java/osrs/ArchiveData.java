package osrs;

/**
 * The sprite group that Scene.decodeArchive last decoded: how many sprites, the tallest height,
 * and each sprite's y offset, width and palette indices. The other tables are ArchiveIds.xOffsets,
 * SharedState.scratchInts (heights), ActiveTarget.counter (widest width) and
 * SubIndexOffsets.palette.
 */
public class ArchiveData {
	static int entryCount;
	static int maxHeight;
	static int[] yOffsets;
	static int[] widths;
	static byte[][] pixels;

	/** Lets the decoded group's tables go once its sprites or font are built. */
	static void release() {
		ArchiveIds.xOffsets = null;
		yOffsets = null;
		widths = null;
		SharedState.scratchInts = null;
		SubIndexOffsets.palette = null;
		pixels = null;
	}
}
