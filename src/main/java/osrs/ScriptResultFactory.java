package osrs;

/**
 * Builds a font from the glyph group last decoded and the font's metrics file.
 */
public class ScriptResultFactory {
	static Definition create(byte[] metrics, int dummy) {
		Definition font = new Definition(metrics);
		ArchiveIds.xOffsets = null;
		ArchiveData.yOffsets = null;
		ArchiveData.widths = null;
		SharedState.scratchInts = null;
		SubIndexOffsets.palette = null;
		ArchiveData.pixels = null;
		return font;
	}
}
