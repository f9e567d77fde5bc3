// Stand-in for the outside API's ColorTextureOverride: recolours and retextures applied to a model.
package net.runelite.api;

public interface ColorTextureOverride {
	short[] getColorToReplaceWith();

	short[] getTextureToReplaceWith();
}
