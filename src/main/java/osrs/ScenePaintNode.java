package osrs;

import net.runelite.api.SceneTilePaint;
import net.runelite.mapping.ObfuscatedName;

/**
 * A flat-shaped tile's paint: the colour at each corner, its texture and its minimap colour.
 */
@ObfuscatedName("hv")
public class ScenePaintNode implements SceneTilePaint {
	final int swColor;
	final int seColor;
	final int neColor;
	final int nwColor;
	final int texture;
	final int rgb;

	ScenePaintNode(int swColor, int seColor, int neColor, int nwColor, int texture, int rgb) {
		this.swColor = swColor;
		this.seColor = seColor;
		this.neColor = neColor;
		this.nwColor = nwColor;
		this.texture = texture;
		this.rgb = rgb;
	}
}
