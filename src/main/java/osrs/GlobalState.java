/*
 * Holds one static int, counter, that other code can share.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("pt")
public class GlobalState {
  @ObfuscatedName("uv")
  @ObfuscatedGetter(
      intValue = 968039213
  )
  static int counter;

}
