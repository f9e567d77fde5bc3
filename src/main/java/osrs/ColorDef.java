package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A floor overlay definition (config group 4): its colour or texture, and a second colour for the
 * minimap. The static setValue is the item search of script op 4210.
 */
@ObfuscatedName("ki")
public class ColorDef extends BaseConfig {
	static LruCache cache = new LruCache(64);
	int rgb;
	int texture = -1;
	boolean hideUnderlay = true;
	int secondaryRgb = -1;
	int hue;
	int saturation;
	int lightness;
	int secondaryHue;
	int secondarySaturation;
	int secondaryLightness;

	/** Reads opcodes until 0: 1 colour, 2 texture, 5 keeps the underlay, 7 second colour. */
	void decode(Buffer buffer, int id) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.rgb = buffer.readMedium(0);
			} else if (opcode == 2) {
				this.texture = buffer.readUnsignedByte();
			} else if (opcode == 5) {
				this.hideUnderlay = false;
			} else if (opcode == 7) {
				this.secondaryRgb = buffer.readMedium(0);
			}
		}
	}

	void postDecode() {
		int[] hsl = toHsl(this.rgb);
		this.hue = hsl[0];
		this.saturation = hsl[1];
		this.lightness = hsl[2];
		if (this.secondaryRgb != -1) {
			hsl = toHsl(this.secondaryRgb);
			this.secondaryHue = hsl[0];
			this.secondarySaturation = hsl[1];
			this.secondaryLightness = hsl[2];
		}
	}

	/**
	 * The colour as hue, saturation and lightness, each 0 to 255, and the blend weight: the
	 * chroma, saturation times the distance of lightness from black or white, times 512.
	 */
	static int[] toHsl(int rgb) {
		double r = (rgb >> 16 & 255) / 256.0D;
		double g = (rgb >> 8 & 255) / 256.0D;
		double b = (rgb & 255) / 256.0D;
		double min = Math.min(r, Math.min(g, b));
		double max = Math.max(r, Math.max(g, b));
		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		if (min != max) {
			s = l < 0.5D ? (max - min) / (max + min) : (max - min) / (2.0D - max - min);
			if (r == max) {
				h = (g - b) / (max - min);
			} else if (g == max) {
				h = 2.0D + (b - r) / (max - min);
			} else {
				h = 4.0D + (r - g) / (max - min);
			}
		}
		h /= 6.0D;
		if (h < 0.0D) {
			h += 1.0D;
		}
		int weight = (int) ((l > 0.5D ? (1.0D - l) * s : l * s) * 512.0D);
		return new int[]{Math.min(255, (int) (h * 256.0D)), Math.min(255, (int) (s * 256.0D)), Math.min(255, (int) (l * 256.0D)), Math.max(1, weight)};
	}

	int getRgb() {
		return this.rgb;
	}

	int getTexture() {
		return this.texture;
	}

	int getSaturation() {
		return this.saturation;
	}

	int getLightness() {
		return this.lightness;
	}

	int getSecondaryRgb() {
		return this.secondaryRgb;
	}

	int getSecondaryHue() {
		return this.secondaryHue;
	}

	int getSecondarySaturation() {
		return this.secondarySaturation;
	}

	int getSecondaryLightness() {
		return this.secondaryLightness;
	}

	/**
	 * Finds the items whose name holds text, tradeable ones only when asked; their ids go into
	 * ScriptOps2800.scriptArray and their count into ScriptArraySize.size, at most 250.
	 */
	static void setValue(String text, boolean tradeableOnly, byte dummy) {
		String query = text.toLowerCase();
		short[] results = new short[250];
		int count = 0;
		int items = ItemDefinition2.inventoryIndex == null ? 0 : Archive.getFileCount(ItemDefinition2.inventoryIndex, 10, (byte) 0);
		for (int id = 0; id < items && count < results.length; ++id) {
			ItemDefinition2 item = RsPlayer.loadObjectDefinition(id, (byte) 0);
			if (item != null && item.name != null && (!tradeableOnly || item.tradeable) && item.name.toLowerCase().indexOf(query) != -1) {
				results[count++] = (short) id;
			}
		}
		ScriptOps2800.scriptArray = results;
		ScriptArraySize.size = count;
		ItemDefinition.arrayCursor = 0;
	}
}
