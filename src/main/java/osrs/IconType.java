package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A floor underlay definition (config group 1), whose colour the map loader blends over
 * neighbouring tiles. The statics are the interface store and the archive its sprites come from.
 */
@ObfuscatedName("jv")
public class IconType extends BaseConfig {
	public static SkeletonStore widgets;
	public static Archive archive;
	static final IconType DEFAULT = new IconType();
	int rgb;
	int hue;
	int saturation;
	int lightness;
	int hueMultiplier;

	/** Reads opcodes until 0: 1 is the colour. */
	void decode(Buffer buffer, int id) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.rgb = buffer.readMedium(0);
			}
		}
	}

	/** The hue is kept weighted by the blend weight, so sums over tiles average by it. */
	void postDecode() {
		int[] hsl = ColorDef.toHsl(this.rgb);
		this.saturation = hsl[1];
		this.lightness = hsl[2];
		this.hueMultiplier = hsl[3];
		this.hue = hsl[0] * this.hueMultiplier / 256;
	}

	int getHue() {
		return this.hue;
	}

	int getSaturation() {
		return this.saturation;
	}

	int getLightness() {
		return this.lightness;
	}

	int getHueMultiplier() {
		return this.hueMultiplier;
	}
}
