/*
 * Declares one method that takes a byte argument and returns an AudioOutput.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bl")
public interface Font {

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(B)Lbi;",
      garbageValue = "0"
   )
   AudioOutput getOutput(byte garbage);
}
