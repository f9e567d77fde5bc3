/*
 * Decodes a compiled script from a byte array into parallel opcode and operand arrays plus switch
 * lookup tables, and exposes the arrays and sizes through getters. decode reads a fixed header and
 * the switch data near the end of the byte array first. It then rewinds to read the name and the
 * instruction stream, stopping where that header begins. The class also holds static helpers:
 * error logging that forwards to the client callbacks, a fixed-point combination of two values,
 * and writing a fixed sequence of group ids into an outgoing packet.
 */
package osrs;

import net.runelite.api.Script;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dp")
public class ScriptState extends BaseConfig implements Script {
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   static LruCache scriptCache = new LruCache(128);
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 1321038423
   )
   int localCount;
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "[Lud;"
   )
   NodeHashTable[] switchTables;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 900840337
   )
   int stackSize;
   @ObfuscatedName("aj")
   @ObfuscatedGetter(
      intValue = 204397767
   )
   static int loadCount;
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 1409367863
   )
   int longLocalCount;
   @ObfuscatedName("an")
   int[] instructions;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -1533504867
   )
   int intLocalCount;
   /**
    * Parallel to instructions: entry i holds the operand of instruction i, read either as a 4-byte
    * int or as one unsigned byte depending on the opcode.
    */
   @ObfuscatedName("au")
   int[] intOperands;
   /**
    * Only opcode 3 fills its entry here; every other index stays null.
    */
   @ObfuscatedName("ax")
   String[] stringOperands;
   @ObfuscatedName("ay")
   String scriptName;
   @ObfuscatedName("jm")
   static byte[][] scriptData;

   ScriptState() {
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(II)[Lud;",
      garbageValue = "1491057046"
   )
   NodeHashTable[] createSwitchTableArray(int count, int garbage) {
      return new NodeHashTable[count];
   }

   @ObfuscatedName("qf")
   public int getStackSize() {
      return this.stackSize;
   }

   @Override
   public int[] getIntOperands() {
      return this.intOperands;
   }

   @Override
   public int[] getInstructions() {
      return this.instructions;
   }

   @ObfuscatedName("uo")
   public int getLocalCount() {
      return this.localCount;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;Ljava/lang/Throwable;B)V",
      garbageValue = "0"
   )
   public static void reportClientError(String message, Throwable throwable, byte garbage) {
      Throwable cause = throwable;
      // unwrap wrapper exceptions that carry no message of their own
      if(throwable instanceof WrappedScriptException && "".equals(throwable.getMessage())) {
         cause = throwable.getCause();
      }

      // A null message selects the log format without a placeholder, while the callback below
      // still receives the message as given, null or not.
      if(message == null) {
         client.logger.error("Client error", cause);
      } else {
         client.logger.error("Client error: {}", message, cause);
      }

      Client.client.getCallbacks().error(message, cause);
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "([BI)Ldp;",
      garbageValue = "-1651235539"
   )
   static ScriptState decode(byte[] data, int garbage) {
      ScriptState script = new ScriptState();
      Buffer buffer = new Buffer(data);
      // the last two bytes hold the length of the trailer block
      buffer.offset = buffer.data.length - 2;
      int trailerLength = buffer.readUnsignedShort(-1820309100);
      // Working back from the end: the 2-byte length, then trailerLength bytes of switch data,
      // then a 12-byte header of one 4-byte count and four 2-byte counts. For a 100-byte array
      // with trailerLength 30, codeEnd is 100 - 2 - 30 - 12 = 56.
      int codeEnd = buffer.data.length - 2 - trailerLength - 12;
      buffer.offset = codeEnd;
      int instructionCount = buffer.readInt(-1878741245);
      script.intLocalCount = buffer.readUnsignedShort(-1686813219);
      script.longLocalCount = buffer.readUnsignedShort(-1527982193);
      script.localCount = buffer.readUnsignedShort(-1990390807);
      script.stackSize = buffer.readUnsignedShort(-1622095198);
      int switchCount = Buffer.readUnsignedByte(buffer, -1951194742);
      if(switchCount > 0) {
         script.switchTables = script.createSwitchTableArray(switchCount, 1491057046);

         for(int i = 0; i < switchCount; ++i) {
            int caseCount = buffer.readUnsignedShort(-1725679003);
            // Zero cases gives a one-slot table rather than passing 0 to the capacity helper.
            NodeHashTable table = new NodeHashTable(caseCount > 0?HashUtils.capacityFor(caseCount, 1483036868):1);
            script.switchTables[i] = table;

            while(caseCount-- > 0) {
               int key = buffer.readInt(-750710492);
               int value = buffer.readInt(-303572495);
               table.linkNodeAt(new IntParam(value), key);
            }
         }
      }

      // The name string sits at the very start, before the opcodes.
      buffer.offset = 0;
      script.scriptName = Buffer.readStringOrNull(buffer, (byte)0);
      // All three arrays are sized from the header count, so the stream must not hold more opcodes
      // than that count, or the store at index throws ArrayIndexOutOfBoundsException.
      script.instructions = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];
      int index = 0;

      // Stopping at codeEnd keeps the header and switch data from being read as code.
      while(buffer.offset < codeEnd) {
         int opcode = buffer.readUnsignedShort(-1726318587);
         // The opcode picks the operand width: opcode 3 reads a string, opcodes below 100 other
         // than 21, 38 and 39 read a 4-byte int, and all others read one unsigned byte. So opcode
         // 21 and opcode 150 each take a single byte.
         if(opcode == 3) {
            script.stringOperands[index] = buffer.readString((byte)1);
         } else if(opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
            script.intOperands[index] = buffer.readInt(-1504292729);
         } else {
            script.intOperands[index] = Buffer.readUnsignedByte(buffer, 291560387);
         }

         script.instructions[index++] = opcode;
      }

      return script;
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(IIIII)I",
      garbageValue = "1035311996"
   )
   static final int mixFixedPoint(int x, int y, int cos, int sin, int garbage) {
      // Shift binds looser than addition, so this is (x*cos + sin*y) >> 16, an arithmetic shift
      // that rounds toward negative infinity. For x=3, y=1, cos=sin=32768 the sum is 131072 and
      // the result 2. Products beyond int range wrap silently.
      return x * cos + sin * y >> 16;
   }

   @ObfuscatedName("hg")
   @ObfuscatedSignature(
      signature = "(Lmf;I)V",
      garbageValue = "401134969"
   )
   static void writeSettings(OutgoingPacket outgoingPacket, int garbage) {
      // Writes 21 single bytes in a fixed order, each a group id (with one literal zero), using
      // plain, add, negated or subtract byte forms. The reader must expect the same order and the
      // same form per position.
      outgoingPacket.packet.writeByteAdd(ReflectiveNode.hostConfig.groupId, (byte)21);
      outgoingPacket.packet.writeByteAdd(FriendsChatList.resourceHandle.groupId, (byte)25);
      outgoingPacket.packet.writeByteNegated(ObjectType.objectSetting.groupId, 161587199);
      outgoingPacket.packet.writeByteNegated(NpcType.npcSetting.groupId, 595214252);
      // A literal zero fills the fifth position in place of a group id.
      Buffer.writeByte(outgoingPacket.packet, 0, -1092282844);
      outgoingPacket.packet.writeByteSubtract(FireEffect.renderSettings.groupId, 9141401);
      Buffer.writeByte(outgoingPacket.packet, ClanMemberArray.clanSetting.groupId, -1656372898);
      Buffer.writeByte(outgoingPacket.packet, SoundStretcher.sharedCache.groupId, -1614190794);
      outgoingPacket.packet.writeByteNegated(MenuType.menuSetting.groupId, -313777395);
      outgoingPacket.packet.writeByteNegated(ConfigTable.configSetting.groupId, -1002178701);
      outgoingPacket.packet.writeByteNegated(PacketType.sharedTable.groupId, -323289387);
      outgoingPacket.packet.writeByteNegated(RestThreadFactory.resourceIndex.groupId, 419889807);
      outgoingPacket.packet.writeByteSubtract(ObjectType.objectSettingExtra.groupId, -1579402774);
      outgoingPacket.packet.writeByteSubtract(EnumType.enumSetting.groupId, -183755793);
      outgoingPacket.packet.writeByteAdd(BitReader.cacheIndex.groupId, (byte)66);
      Buffer.writeByte(outgoingPacket.packet, ParamType.paramSetting.groupId, -1383145106);
      outgoingPacket.packet.writeByteNegated(Actor.actorSetting.groupId, -30228108);
      outgoingPacket.packet.writeByteAdd(MapType.mapSetting.groupId, (byte)113);
      Buffer.writeByte(outgoingPacket.packet, SoundType.soundSetting.groupId, -1273559886);
      outgoingPacket.packet.writeByteSubtract(Scene.sharedResource.groupId, -655971278);
      outgoingPacket.packet.writeByteSubtract(SceneTile.sceneState.groupId, -696308094);
   }
}
