/*
 * Small UI helpers that map alignment names to codes, look up or build sprites keyed by archive
 * group and file, and clamp a volume before storing it in the client preferences.
 */
package osrs;

import net.runelite.api.SpritePixels;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hg")
public class UiUtils {
	@ObfuscatedName("al")
	@ObfuscatedSignature(
			signature = "(Ljava/lang/String;B)I",
			garbageValue = "2"
	)
	static int parseAlignment(String alignment, byte garbage) {
		// "centre" -> 1, "bottom"/"right" -> 2, anything else -> 0
		return alignment.equals("centre") ? 1 : (!alignment.equals("bottom") && !alignment.equals("right") ? 0 : 2);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "(Lob;III)Lvc;",
			garbageValue = "-755032740"
	)
	public static Drawable getSprite(Archive archive, int groupId, int fileId, int garbage) {
		// For non-negative ids the key holds fileId in the upper 32 bits and groupId in the lower,
		// so group 5, file 2 gives 0x200000005.
		SpritePixels cached = (SpritePixels)client.spriteCache.get(groupId + ((long)fileId << 32));
		if(cached != null) {
			return ((Drawable)cached).getSprite();
		} else {
			Drawable sprite;
			// When the archive has no such sprite, the result is null.
			if(!SpriteCheck.hasSprite(archive, groupId, fileId, -33752809)) {
				sprite = null;
			} else {
				sprite = SpriteFactory.createSprite(1223202256);
			}

			return sprite;
		}
	}

	@ObfuscatedName("nu")
	@ObfuscatedSignature(
			signature = "(IB)V",
			garbageValue = "33"
	)
	static final void setVolume(int volume, byte garbage) {
		// Clamps to the range 0 to 127, so 200 is stored as 127 and -5 as 0.
		volume = Math.min(Math.max(volume, 0), 127);
		SettingsManager.setValue(Mixer.clientPreferences, volume, 2129328272);
	}

}
