/*
 * Holds applet-wide status and error text, and applies a brightness change to the rasterizer, the
 * texture loader, the item cache and the saved preferences.
 */
package osrs;

import java.applet.Applet;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("bm")
public class GameShell {

	@ObfuscatedName("ab")
	static Applet applet;

	@ObfuscatedName("ay")
	static String statusText;

	@ObfuscatedName("hh")
	static String errorText;

	static {
		GameShell.applet = null;
		statusText = "";
	}

	@ObfuscatedName("nz")
	static final void setBrightness(double brightness) {
		Rasterizer.applyBrightness(brightness);
		ColorTables.rasterizer.textureLoader.setBrightness(brightness);
		if (CrmSession.sessionCallback != null)
			CrmSession.sessionCallback.refresh(1455761389);
		// Cleared so that later lookups rebuild items instead of returning entries made before the
		// brightness change.
		ItemDefinition2.itemCache.clear();
		Mixer.clientPreferences.setBrightness(brightness);
	}

}
