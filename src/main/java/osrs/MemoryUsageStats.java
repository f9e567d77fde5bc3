/*
 * Holds four int counters and prints them on one line. The first three values are padded with
 * trailing spaces to a width of ten characters, so the labels line up.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rx")
public class MemoryUsageStats {

	@ObfuscatedName("iy")
	@ObfuscatedSignature(signature = "Lik;")
	static ModelCache modelCache;
	@ObfuscatedName("ab")
	@ObfuscatedGetter(intValue = 1604594795)
	int size;
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -1328228873)
	int totalUsed;
	@ObfuscatedName("au")
	@ObfuscatedGetter(intValue = 804225255)
	int maxInUse;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = -809858579)
	int created;

	@Override
	public String toString() {
		byte width = 10;
		// Each pad is ten minus the digit count. substring(width - pad) then keeps the last pad
		// characters of a ten-space string: size 1234 gives a pad of 6 and six spaces.
		int sizePad = width - Integer.toString(this.size).length();
		int usedPad = width - Integer.toString(this.totalUsed).length();
		int createdPad = width - Integer.toString(this.created).length();
		String createdSpaces = "          ";
		String usedSpaces = "          ";
		String sizeSpaces = "          ";
		sizeSpaces = sizeSpaces.substring(width - sizePad);
		usedSpaces = usedSpaces.substring(width - usedPad);
		createdSpaces = createdSpaces.substring(width - createdPad);
		// Prints size, created, total used and then maxInUse. maxInUse ends the line, so it gets
		// no padding.
		return "    Size: " + this.size + sizeSpaces + "Created: " + this.created + createdSpaces + "Total used: " + this.totalUsed + usedSpaces + "Max-In-Use: " + this.maxInUse;
	}
}
