package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A 4 by 4 transform of the bone and matrix draws, and the colour helpers of chat and menus.
 *
 * The entries carry the names the callers read them under; by row and column they are
 * m3 m1 m5 m6 / m10 m4 m7 m2 / m12 m11 m13 m14 / m0 m8 m9 m15, and a point (x, y, z) maps to
 * the first three rows times (x, y, z, 1).
 */
@ObfuscatedName("qy")
public class ColorUtil {
	public float m0;
	public float m1;
	public float m2;
	public float m3;
	public float m4;
	public float m5;
	public float m6;
	public float m7;
	public float m8;
	public float m9;
	public float m10;
	public float m11;
	public float m12;
	public float m13;
	public float m14;
	public float m15;

	public ColorUtil() {
		this.setIdentity();
	}

	float get(int row, int column) {
		switch (row * 4 + column) {
			case 0: return this.m3;
			case 1: return this.m1;
			case 2: return this.m5;
			case 3: return this.m6;
			case 4: return this.m10;
			case 5: return this.m4;
			case 6: return this.m7;
			case 7: return this.m2;
			case 8: return this.m12;
			case 9: return this.m11;
			case 10: return this.m13;
			case 11: return this.m14;
			case 12: return this.m0;
			case 13: return this.m8;
			case 14: return this.m9;
			default: return this.m15;
		}
	}

	void set(int row, int column, float value) {
		switch (row * 4 + column) {
			case 0: this.m3 = value; break;
			case 1: this.m1 = value; break;
			case 2: this.m5 = value; break;
			case 3: this.m6 = value; break;
			case 4: this.m10 = value; break;
			case 5: this.m4 = value; break;
			case 6: this.m7 = value; break;
			case 7: this.m2 = value; break;
			case 8: this.m12 = value; break;
			case 9: this.m11 = value; break;
			case 10: this.m13 = value; break;
			case 11: this.m14 = value; break;
			case 12: this.m0 = value; break;
			case 13: this.m8 = value; break;
			case 14: this.m9 = value; break;
			default: this.m15 = value;
		}
	}

	void setIdentity() {
		for (int i = 0; i < 16; ++i) {
			this.set(i / 4, i % 4, i / 4 == i % 4 ? 1.0F : 0.0F);
		}
	}

	/** Clears every entry, ready for weighted transforms to be added up. */
	void reset(int dummy) {
		for (int i = 0; i < 16; ++i) {
			this.set(i / 4, i % 4, 0.0F);
		}
	}

	/** Scales every coordinate, and the weight, by scale. */
	void setScale(float scale, int dummy) {
		this.setIdentity();
		for (int i = 0; i < 4; ++i) {
			this.set(i, i, scale);
		}
	}

	void setFromTransform(ColorUtil source, int dummy) {
		for (int i = 0; i < 16; ++i) {
			this.set(i / 4, i % 4, source.get(i / 4, i % 4));
		}
	}

	void accumulate(ColorUtil other, byte dummy) {
		for (int i = 0; i < 16; ++i) {
			this.set(i / 4, i % 4, this.get(i / 4, i % 4) + other.get(i / 4, i % 4));
		}
	}

	/** target becomes outer times target: target's transform first, then outer's. */
	static void multiplyInto(ColorUtil target, ColorUtil outer, int dummy) {
		float[] product = new float[16];
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				float sum = 0.0F;
				for (int k = 0; k < 4; ++k) {
					sum += outer.get(row, k) * target.get(k, column);
				}
				product[row * 4 + column] = sum;
			}
		}
		for (int i = 0; i < 16; ++i) {
			target.set(i / 4, i % 4, product[i]);
		}
	}

	/** Scale, then the rotation's turns about z, x and y (radians), then the translation. */
	void setFromOps(ScriptOps5600 ops, byte dummy) {
		this.setIdentity();
		this.set(0, 0, ops.scale.x);
		this.set(1, 1, ops.scale.y);
		this.set(2, 2, ops.scale.z);
		ColorUtil turn = new ColorUtil();
		float cos = (float) Math.cos(ops.rotation.roll);
		float sin = (float) Math.sin(ops.rotation.roll);
		turn.set(0, 0, cos); turn.set(0, 1, -sin); turn.set(1, 0, sin); turn.set(1, 1, cos);
		multiplyInto(this, turn, 0);
		turn = new ColorUtil();
		cos = (float) Math.cos(ops.rotation.pitch);
		sin = (float) Math.sin(ops.rotation.pitch);
		turn.set(1, 1, cos); turn.set(1, 2, -sin); turn.set(2, 1, sin); turn.set(2, 2, cos);
		multiplyInto(this, turn, 0);
		turn = new ColorUtil();
		cos = (float) Math.cos(ops.rotation.yaw);
		sin = (float) Math.sin(ops.rotation.yaw);
		turn.set(0, 0, cos); turn.set(0, 2, sin); turn.set(2, 0, -sin); turn.set(2, 2, cos);
		multiplyInto(this, turn, 0);
		this.set(0, 3, this.get(0, 3) + ops.translation.x);
		this.set(1, 3, this.get(1, 3) + ops.translation.y);
		this.set(2, 3, this.get(2, 3) + ops.translation.z);
	}

	/** The depth (z) the point maps to. */
	float transformW(float x, float y, float z, int dummy) {
		return this.get(2, 0) * x + this.get(2, 1) * y + this.get(2, 2) * z + this.get(2, 3);
	}

	void transformPoint(int x, int y, int z, float[] out, int dummy) {
		for (int row = 0; row < 3; ++row) {
			out[row] = this.get(row, 0) * x + this.get(row, 1) * y + this.get(row, 2) * z + this.get(row, 3);
		}
	}

	/** The chat tag that colours the text after it: rgb in hex. */
	static String colorTag(int rgb, int dummy) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}

	/** hue, saturation and lightness, each 0 to 1, as RGB. */
	static int hslToRgb(float hue, double saturation, double lightness) {
		return Rasterizer.hslToRgb(hue, saturation, lightness, 1.0D);
	}
}
