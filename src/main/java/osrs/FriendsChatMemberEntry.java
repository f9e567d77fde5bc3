package osrs;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("se")
public class FriendsChatMemberEntry extends ChatChannelMember implements FriendsChatMember {

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "Lsm;")
   TriState worldState;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "Lsm;")
   TriState chatState;

   FriendsChatMemberEntry() {
      this.worldState = TriState.FIRST;
      this.chatState = TriState.FIRST;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "-139695535")
   void resetWorldState(int var1) {
      this.worldState = TriState.FIRST;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(signature = "(B)Z", garbageValue = "2")
   public final boolean isChatAvailable(byte var1) {
      if(this.chatState == TriState.FIRST) {
         this.updateChatState(-1758756865);
      }

      // Once computed, chatState is THIRD when currentName is on the ignores list and SECOND
      // otherwise, so this returns true only for ignored members.
      return this.chatState == TriState.THIRD;
   }

   @ObfuscatedName("ae")
   void markWorldStateSecond(byte var1) {
      this.worldState = TriState.SECOND;
   }

   @ObfuscatedName("ao")
   void updateWorldState(int var1) {
      // This variant checks previousName and stores SECOND on a hit but FIRST on a miss. A miss
      // therefore leaves the flag uncomputed, and the next check will recompute it.
      this.worldState = FriendsChatUtil.contains(ClientState.instance.friends, this.previousName, -1503766605)?TriState.SECOND:TriState.FIRST;
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "-1758756865")
   void updateChatState(int var1) {
      this.chatState = FriendsChatUtil.contains(ClientState.instance.ignores, this.currentName, -2004918215)?TriState.THIRD:TriState.SECOND;
   }

   @ObfuscatedName("ax")
   public final boolean isWorldStateUnset(int var1) {
      if(this.worldState == TriState.FIRST) {
         refreshWorldState(this, 1156527710);
      }

      // refreshWorldState stores THIRD when currentName is on the friends list, so this returns
      // true only for friends.
      return this.worldState == TriState.THIRD;
   }

   @Override
   public FriendsChatRank getRank() {
      return FriendsChatRank.valueOf(getSequence());
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "([BI)Lly;", garbageValue = "-1028935273")
   static ByteBuffer2 wrapBytes(byte[] var0, int var1) {
      // Null input gives an empty buffer. Otherwise the bytes are decoded as an image, and that
      // image's data array backs the buffer.
      return var0 == null?new ByteBuffer2():new ByteBuffer2(ImageDecoderBase.decodeImage(var0, -496156064).data);
   }

   @ObfuscatedName("iu")
   @ObfuscatedSignature(signature = "(Lse;I)Z")
   public static boolean isWorldStateActive(FriendsChatMemberEntry var0, int var1) {
      if(var0 == null) {
         return var0.isWorldStateUnset(var1);
      } else {
         // This is the same lazy check as isWorldStateUnset, reached through the static helper.
         if(var0.worldState == TriState.FIRST) {
            refreshWorldState(var0, 1156527710);
         }

         return var0.worldState == TriState.THIRD;
      }
   }

   @ObfuscatedName("py")
   @ObfuscatedSignature(signature = "(Lse;B)V")
   public static void resetChatState(FriendsChatMemberEntry var0, byte var1) {
      if(var0 == null) {
         var0.markWorldStateSecond(var1);
      }

      // Resetting to FIRST makes the next isChatAvailable call look the name up in the ignores
      // list again.
      var0.chatState = TriState.FIRST;
   }

   @ObfuscatedName("vo")
   @ObfuscatedSignature(signature = "(Lse;I)V")
   public static void refreshWorldState(FriendsChatMemberEntry var0, int var1) {
      if(var0 == null) {
         var0.updateWorldState(var1);
      }

      var0.worldState = FriendsChatUtil.contains(ClientState.instance.friends, var0.currentName, -1503766605)?TriState.THIRD:TriState.SECOND;
   }
}
