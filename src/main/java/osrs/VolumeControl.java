/*
 * Clamps a requested volume to 0..127 before storing it in the client preferences; for example 200
 * becomes 127 and -5 becomes 0.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uu")
public abstract class VolumeControl {
    @ObfuscatedName("nt")
    @ObfuscatedSignature(signature = "(IB)V", garbageValue = "2")
    static final void setVolumeClamped(int volume, byte dummy) {
        volume = Math.min(Math.max(volume, 0), 127);
        Mixer.clientPreferences.setVolume(volume, (byte)2);
    }
}
