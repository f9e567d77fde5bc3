package osrs;

import net.runelite.api.SceneTileModel;
import net.runelite.mapping.ObfuscatedName;

/**
 * A shaped tile: its overlay shape and rotation, texture, corner heights, the overlay and
 * underlay colours at each corner, and the two minimap colours.
 */
@ObfuscatedName("hc")
public class SceneTileModelNode implements SceneTileModel {
	final int shape;
	final int rotation;
	final int texture;
	final int[] heights;
	final int[] colors;
	final int[] underlayColors;
	final int rgb;
	final int underlayRgb;

	SceneTileModelNode(int shape, int rotation, int texture, int[] heights, int[] colors, int[] underlayColors, int rgb, int underlayRgb) {
		this.shape = shape;
		this.rotation = rotation;
		this.texture = texture;
		this.heights = heights;
		this.colors = colors;
		this.underlayColors = underlayColors;
		this.rgb = rgb;
		this.underlayRgb = underlayRgb;
	}
}
