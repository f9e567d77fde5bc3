/*
 * Defines a fixed set of shared instances, each created once during class initialization and
 * tagged with a final integer id from 0 to 13. It also offers a static helper that turns any text
 * into a run of asterisks of the same length. The constructor is package-private, so only classes
 * in this package can build further instances.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kx")
public class MessageType {
   /**
    * The constants are declared out of id order, so the id passed to each constructor is what
    * tells them apart, not where they are declared.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   static final MessageType TYPE_0 = new MessageType(0);
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_7 = new MessageType(7);
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_9 = new MessageType(9);
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_8 = new MessageType(8);
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   static final MessageType TYPE_12 = new MessageType(12);
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_11 = new MessageType(11);
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_6 = new MessageType(6);
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   static final MessageType TYPE_2 = new MessageType(2);
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_5 = new MessageType(5);
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_10 = new MessageType(10);
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   static final MessageType TYPE_13 = new MessageType(13);
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_3 = new MessageType(3);
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   public static final MessageType TYPE_4 = new MessageType(4);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lkx;"
   )
   static final MessageType TYPE_1 = new MessageType(1);
   @ObfuscatedName("dc")
   @ObfuscatedSignature(
      signature = "Lvb;"
   )
   static Sprite imageCache;
   @ObfuscatedName("kc")
   @ObfuscatedGetter(
      intValue = -543041665
   )
   static int lastIndex;
   /**
    * Final and set only by the constructor, so an instance's id never changes after it is created.
    */
   @ObfuscatedName("af")
   @ObfuscatedGetter(
      intValue = -258844659
   )
   public final int id;

   MessageType(int id) {
      this.id = id;
   }

   /**
    * Returns a string of '*' with the same length as text, so "abc" gives "***". The characters of
    * text are never read, and the dummy argument is ignored.
    */
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/CharSequence;I)Ljava/lang/String;",
      garbageValue = "1634254525"
   )
   public static String maskCharacters(CharSequence text, int dummy) {
      // An empty CharSequence has length zero, so the loop is skipped and an empty string is
      // returned. A null argument fails here with a NullPointerException.
      int length = text.length();
      char[] chars = new char[length];

      for(int i = 0; i < length; ++i) {
         chars[i] = '*';
      }

      String masked = new String(chars);
      return masked;
   }
}
