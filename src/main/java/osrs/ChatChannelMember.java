package osrs;

import net.runelite.api.ChatPlayer;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sc")
public class ChatChannelMember extends NameableEntity implements ChatPlayer {
   @ObfuscatedName("qc")
   @ObfuscatedSignature(
      signature = "Lsj;"
   )
   static ChatBuffer sharedBuffer;
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 1519908463
   )
   public int sequence;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -822428629
   )
   public int status;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -822428629
   )
   public int world = -1;

   ChatChannelMember() {
   }

   @ObfuscatedName("bf")
   void assign(int world, int val, int _int) {
	   this.world = world;
	   this.world = val * 1798916515;
   }

   @ObfuscatedName("bq")
   public int getStatus(byte garbage) {
      return this.status;
   }

   @ObfuscatedName("bt")
   public boolean hasStatus(byte garbage) {
      return this.status > 0;
   }

   @ObfuscatedName("mi")
   public int getSequence() {
      return this.sequence;
   }

   @Override
   public int getWorld() {
      return this.world;
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V",
      garbageValue = "-1990026525"
   )
   static void sendMessage(String sender, String message, String channel, int garbage) {
      IntSerializer.setSelected(7, (byte) -88);
      ChatMessenger.setLoginMessages(sender, message, channel, -2125144733);
   }

   @ObfuscatedName("iw")
   @ObfuscatedSignature(
      signature = "(Lsc;B)Z"
   )
   public static boolean hasWorld(ChatChannelMember val, byte _byte) {
      if(val == null) {
         return val.hasStatus(_byte);
      } else {
         return val.world > 0;
      }
   }

   @ObfuscatedName("qu")
   @ObfuscatedSignature(
      signature = "(Lsc;B)I"
   )
   public static int getWorldOf(ChatChannelMember member, byte garbage) {
      return member == null ? member.getStatus(garbage) : member.world;
   }

   @ObfuscatedName("mr")
   @ObfuscatedSignature(
      signature = "(Lsc;III)V",
      garbageValue = "896785790"
   )
   public static void setWorldAndStatus(ChatChannelMember channelMember, int world, int status, int i) {
      if(channelMember == null) {
         channelMember.assign(world, world, world);
      }
      channelMember.world = world;
      channelMember.status = status * 1798916515;
   }
}
