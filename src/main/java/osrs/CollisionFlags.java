/*
 * Defines 32 shared, immutable instances, one for each bit of a 32-bit int, each handing out its
 * single bit through getId as a CollisionFlagSource. Two are built in field initializers and the
 * rest in the static block, so all of them exist once class initialization finishes. The class
 * also carries loadGroups, a static helper that resolves a group and a file by name in an Archive
 * and loads that entry as a Sprite array.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uq")
public class CollisionFlags implements CollisionFlagSource {
   /**
    * Built in its own field initializer, ahead of the static block; the value is 1 << 16.
    */
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag65536 = new CollisionFlags(65536);
   /**
    * Bit 0, value 1; also set before the static block runs.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag1 = new CollisionFlags(1);
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag128;
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag512;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag256;
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag32768;
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag262144;
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag131072;
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag8388608;
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag4096;
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag4194304;
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag2048;
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag64;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag4;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag32;
   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag2097152;
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag1024;
   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag1048576;
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag8192;
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag16777216;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag8;
   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag524288;
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag16384;
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag16;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag2;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag33554432;
   @ObfuscatedName("bc")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag536870912;
   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag67108864;
   @ObfuscatedName("bj")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flag268435456;
   @ObfuscatedName("bm")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   static final CollisionFlags flagSignBit;
   @ObfuscatedName("bo")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag1073741824;
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "Luq;"
   )
   public static final CollisionFlags flag134217728;
   /**
    * The bit this instance stands for. It is final and set once by the constructor, so the shared
    * instances never change.
    */
   @ObfuscatedName("bd")
   @ObfuscatedGetter(
      intValue = -1320951499
   )
   final int flags;

   CollisionFlags(int var1) {
      // Delegates with false; the flag has no effect on the stored value.
      this(var1, false);
   }

   @ObfuscatedSignature(
      signature = "(IZ)V",
      garbageValue = "1"
   )
   CollisionFlags(int var1, boolean var2) {
      // Only the int is kept. The boolean argument is dropped, so instances built with true and
      // with false behave the same.
      this.flags = var1;
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "111"
   )
   public int getId(byte var1) {
      // Returns the stored bit as it is; the byte argument plays no part in the result.
      return this.flags;
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(Lob;Ljava/lang/String;Ljava/lang/String;I)[Lvb;",
      garbageValue = "-1060517661"
   )
   public static Sprite[] loadGroups(Archive var0, String var1, String var2, int var3) {
      // Returns null before any id lookup when the archive reports no entry for this group name
      // and file name.
      if(!var0.contains(var1, var2, 1071293061)) {
         return null;
      } else {
         // The group id is resolved first because the file id is looked up by name within that
         // group.
         int var5 = Archive.getGroupId(var0, var1, (byte)0);
         int var6 = var0.getFileId(var5, var2, 289172096);
         // Loads the sprites for that group and file pair and returns them without change.
         Sprite[] var7 = ItemContainerImpl.loadSprites(var0, var5, var6, -1684928722);
         return var7;
      }
   }

   static {
      // Each constant here holds a different power of two. Together with the two above they cover
      // bits 0 to 31 exactly once.
      flag128 = new CollisionFlags(128);
      flag512 = new CollisionFlags(512);
      // Passing true here changes nothing, since the two-argument constructor ignores it.
      flag256 = new CollisionFlags(256, true);
      flag32768 = new CollisionFlags(32768);
      flag262144 = new CollisionFlags(262144);
      flag131072 = new CollisionFlags(131072);
      flag8388608 = new CollisionFlags(8388608);
      flag4096 = new CollisionFlags(4096);
      flag4194304 = new CollisionFlags(4194304);
      flag2048 = new CollisionFlags(2048);
      flag64 = new CollisionFlags(64, true);
      flag4 = new CollisionFlags(4);
      flag32 = new CollisionFlags(32);
      flag2097152 = new CollisionFlags(2097152);
      flag1024 = new CollisionFlags(1024);
      flag1048576 = new CollisionFlags(1048576);
      flag8192 = new CollisionFlags(8192);
      flag16777216 = new CollisionFlags(16777216);
      flag8 = new CollisionFlags(8);
      flag524288 = new CollisionFlags(524288);
      flag16384 = new CollisionFlags(16384);
      flag16 = new CollisionFlags(16);
      flag2 = new CollisionFlags(2);
      flag33554432 = new CollisionFlags(33554432);
      flag536870912 = new CollisionFlags(536870912, true);
      flag67108864 = new CollisionFlags(67108864, true);
      flag268435456 = new CollisionFlags(268435456);
      // -2147483648 is 1 << 31, the sign bit, so getId returns a negative value for this instance
      // only.
      flagSignBit = new CollisionFlags(-2147483648);
      flag1073741824 = new CollisionFlags(1073741824, true);
      flag134217728 = new CollisionFlags(134217728);
   }
}
