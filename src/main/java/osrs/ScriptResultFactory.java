package osrs;

/**
 * Builds a font from the glyph group last decoded and the font's metrics file.
 */
public class ScriptResultFactory {
	static Definition create(byte[] metrics, int dummy) {
		Definition font = new Definition(metrics);
		ArchiveData.release();
		return font;
	}
}
