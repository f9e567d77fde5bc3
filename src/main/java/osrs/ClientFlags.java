/*
 * Holds one static int, timerValue, which no code here reads or writes.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("od")
public class ClientFlags {

   @ObfuscatedName("iz")
   @ObfuscatedGetter(
      intValue = -763235303
   )
   static int timerValue;
}
