/*
 * A HashNode that carries font, style and raw byte fields for text, plus a static check on single
 * characters. The check rejects control characters, accepts alphanumerics, and accepts any other
 * character only if it appears in one of two permitted arrays in TextUtils.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oh")
public class TextNode extends HashNode {

   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1121383543
   )
   int flags;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lsi;"
   )
   public IndexedBlockStore textFont;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Loj;"
   )
   public GroupLoader textStyle;
   @ObfuscatedName("ay")
   public byte[] textData;

   TextNode() {}

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(CB)Z",
      garbageValue = "-127"
   )
   public static final boolean isAllowedChar(char character, byte garbage) {
      // ISO control characters such as '\n' are rejected before any other test, so listing them in
      // the permitted arrays has no effect.
      if(Character.isISOControl(character)) {
         return false;
      } else if(AlphabeticCheck.isAlphanumeric(character, -1766923773)) {
         return true;
      } else {
         // A linear scan of each array, so the cost grows with its length. For example, '!' passes
         // only if one of the two arrays lists it.
         char[] permitted = TextUtils.permittedChars;

         int index;
         char candidate;
         for(index = 0; index < permitted.length; ++index) {
            candidate = permitted[index];
            if(character == candidate) {
               return true;
            }
         }

         // The second array is checked only when the first has no match. Order affects how soon
         // true is returned, not the result.
         permitted = TextUtils.permittedExtraChars;

         for(index = 0; index < permitted.length; ++index) {
            candidate = permitted[index];
            if(character == candidate) {
               return true;
            }
         }

         return false;
      }
   }
}
