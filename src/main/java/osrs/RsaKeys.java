/*
 * Holds an RSA public exponent and modulus as BigInteger constants parsed from hexadecimal, next
 * to a static routine that draws a widget interface group or marks redraw flags when the group
 * cannot be loaded.
 */
package osrs;

import java.math.BigInteger;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cd")
public class RsaKeys {
	@ObfuscatedName("ab")
	static final BigInteger PUBLIC_EXPONENT = new BigInteger("10001", 16);
	@ObfuscatedName("ay")
	static final BigInteger MODULUS = new BigInteger("96b5e4f44dab3b75609ae0ec73c077492cc74147bbf4fa85df4416ec1f86807df6b32c4731741914a9e0af55213dce80d487a903de2ff321ecf95a07299e60f80edeb42beb613454bf4a2cd8b2d017fdb6c14788cc1ed8941de4557e0c053853684330dbe6189904e0bc77e91fb4f8b6985fb35e2102fab1dd10d3322c512ca9", 16);

	@ObfuscatedName("mi")
	@ObfuscatedSignature(
		signature = "(IIIIIIIIB)V",
		garbageValue = "-19"
	)
	static final void setHiddenFlags(int interfaceId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int rootIndex, byte dummy) {
		// When the group loads, its component tree is drawn, and that pass may fill
		// DrawState.pendingComponents. Those components are then drawn in a second pass with the
		// stored draw offsets and cleared.
		if(IconType.widgets.loadGroup(interfaceId, -1445678353)) {
			DrawState.pendingComponents = null;
			UrlResource.drawComponentTree(IconType.widgets.definitions[interfaceId], -1, minX, minY, maxX, maxY, offsetX, offsetY, rootIndex, (byte)0);
			if(DrawState.pendingComponents != null) {
				UrlResource.drawComponentTree(DrawState.pendingComponents, -1412584499, minX, minY, maxX, maxY, ChatLine.drawOffsetX, SlotConfig.drawOffsetY, rootIndex, (byte)0);
				DrawState.pendingComponents = null;
			}
		} else if(rootIndex != -1) {
			client.dirtyFlags[rootIndex] = true;
		} else {
			for(int index = 0; index < 100; ++index) {
				client.dirtyFlags[index] = true;
			}
		}

	}
}
