package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Something the scene draws: it draws the model it builds for the current frame, and keeps that
 * model's height for the scene's bounds. A Model draws itself.
 */
@ObfuscatedName("hs")
public abstract class ModelUnlit extends BaseConfig {
	public int height;

	/** The model to draw now, or null to draw nothing. */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(I)Lhr;", garbageValue = "-1547633874")
	protected Model createModel(int dummy) {
		return null;
	}

	@ObfuscatedName("ej")
	@ObfuscatedSignature(signature = "(IIIIIIIIIJIIZ)V", garbageValue = "0")
	void drawTransformed(int label, int yaw, int pitch, int x, int y, int z, int camX, int camY, int camZ, long hitKey, int ignoredX, int ignoredY, boolean ignoredFlag) {
		Model model = this.createModel(-1547633874);
		if (model != null) {
			this.height = model.height;
			model.drawTransformed(label, yaw, pitch, x, y, z, camX, camY, camZ, hitKey, ignoredX, ignoredY, ignoredFlag);
		}
	}

	@ObfuscatedName("ja")
	@ObfuscatedSignature(signature = "(ILqy;IIIJ)V")
	void drawWithMatrix(int label, ColorUtil matrix, int ox, int oy, int oz, long hitKey) {
		Model model = this.createModel(-1547633874);
		if (model != null) {
			this.height = model.height;
			model.drawWithMatrix(label, matrix, ox, oy, oz, hitKey);
		}
	}
}
