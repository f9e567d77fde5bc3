/*
 * Defines four fixed instances carrying the ints 0 to 3, and exposes each one's number through
 * getId as its CollisionFlagSource implementation.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("of")
public class IntEnum implements CollisionFlagSource {

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lof;"
   )
   public static final IntEnum KIND_ZERO;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lof;"
   )
   public static final IntEnum KIND_TWO;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lof;"
   )
   public static final IntEnum KIND_THREE;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lof;"
   )
   public static final IntEnum KIND_ONE;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -20084053
   )
   public final int value;

   static  {
      KIND_ZERO = new IntEnum(0);
      KIND_TWO = new IntEnum(2);
      KIND_THREE = new IntEnum(3);
      // The creation order differs from the stored numbers, since KIND_ONE is built last but holds
      // 1, so identify an instance by its value, not by its position.
      KIND_ONE = new IntEnum(1);
   }

   /**
    * The constructor is package-private, so only code in the osrs package can create instances
    * beyond the four constants.
    */
   IntEnum(int value) {
      this.value = value;
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "111"
   )
   public int getId(byte garbage) {
      // The byte argument is unused, and the result is always the number given to the constructor.
      return this.value;
   }
}
