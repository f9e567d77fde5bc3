package osrs;

/**
 * The texture provider: each texture's definition file starts with its average colour (16-bit
 * HSL), which the minimap and untextured views use in the texture's place. Also the handler of
 * client-script ops 7600 to 7699, which no file holds the code of.
 */
public class SceneRenderer {
	final Archive textures;
	final int[] averageColors;
	double brightness = 0.8D;

	SceneRenderer(Archive textures) {
		this.textures = textures;
		this.averageColors = new int[textures == null ? 0 : Archive.getFileCount(textures, 0, (byte) 0)];
		java.util.Arrays.fill(this.averageColors, -1);
	}

	/** The texture's average colour, read on first use; 0 when it is not in the archive. */
	int getDefaultColor(int texture) {
		if (texture < 0 || texture >= this.averageColors.length) {
			return 0;
		}
		if (this.averageColors[texture] == -1) {
			byte[] data = this.textures.getFile(0, texture, 0);
			this.averageColors[texture] = data == null || data.length < 2 ? 0 : new Buffer(data).readUnsignedShort();
		}
		return this.averageColors[texture];
	}

	/** Textures would be drawn at this brightness; the palette takes it through Rasterizer. */
	void setBrightness(double brightness) {
		this.brightness = brightness;
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
