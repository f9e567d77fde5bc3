/*
 * Declares a HashNode subtype holding arrays of reflected Method and Field objects alongside int
 * arrays and counters. It also hosts several static helpers: a fixed ObjectKind list, string
 * joining, a chat message, a one-byte outgoing packet and two client flag setters.
 */
package osrs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bp")
public class ReflectiveNode extends HashNode {
  @ObfuscatedName("ct")
  @ObfuscatedSignature(
      signature = "Lot;"
  )
  static GameBuild hostCache;
  @ObfuscatedName("fe")
  @ObfuscatedSignature(
      signature = "Loj;"
  )
  static GroupLoader hostConfig;
  @ObfuscatedName("ab")
  @ObfuscatedGetter(
      intValue = -534347087
  )
  int lastIndex;
  @ObfuscatedName("ac")
  byte[][][] mapData;
  @ObfuscatedName("am")
  Method[] methods;
  @ObfuscatedName("an")
  int[] argCounts;
  @ObfuscatedName("ao")
  int[] returnCodes;
  @ObfuscatedName("au")
  int[] flags;
  @ObfuscatedName("ax")
  Field[] fields;
  @ObfuscatedName("ay")
  @ObfuscatedGetter(
      intValue = 15477595
  )
  int depth;

  ReflectiveNode() {
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(B)[Lmv;",
      garbageValue = "22"
  )
  static ObjectKind[] allTypes(byte unused) {
    // Builds a new array on each call, so callers may change it freely; the order is always FIRST
    // through EIGHTH.
    return new ObjectKind[]{ObjectKind.FIRST, ObjectKind.SECOND, ObjectKind.THIRD, ObjectKind.FOURTH, ObjectKind.FIFTH, ObjectKind.SIXTH, ObjectKind.SEVENTH, ObjectKind.EIGHTH};
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "([Ljava/lang/CharSequence;IIB)Ljava/lang/String;",
      garbageValue = "1"
  )
  public static String joinStrings(CharSequence[] parts, int offset, int count, byte unused) {
    if (count == 0) {
      return "";
    } else if (count == 1) {
      CharSequence single = parts[offset];
      return single == null ? "null" : single.toString();
    } else {
      int end = count + offset;
      int length = 0;

      int index;
      CharSequence part;
      // null entries are written out as the four characters "null"
      for (index = offset; index < end; ++index) {
        part = parts[index];
        if (part == null) {
          length += 4;
        } else {
          length += part.length();
        }
      }

      // The first pass has summed the exact output length, so appends never need to grow the
      // builder.
      StringBuilder builder = new StringBuilder(length);

      for (index = offset; index < end; ++index) {
        part = parts[index];
        if (part == null) {
          builder.append("null");
        } else {
          builder.append(part);
        }
      }

      return builder.toString();
    }
  }

  @ObfuscatedName("ae")
  @ObfuscatedSignature(
      signature = "(Ljava/lang/String;I)V",
      garbageValue = "1314672055"
  )
  static final void sendMessage(String message, int unused) {
    ChatManager.addMessage(30, "", message, -1062250454);
  }

  @ObfuscatedName("ot")
  @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "129448635"
  )
  static final void sendOpCodePacket(int unused) {
    // Builds a SINGLE_BYTE packet with the server connection's cipher, writes a single 0 byte as
    // its body and passes it to sendPacket.
    OutgoingPacket outgoing = PacketBuilder.createStream(PacketType.SINGLE_BYTE, client.serverConnection.cipher, (byte) -10);
    outgoing.packet.writeByte(0, (byte) 29);
    client.serverConnection.sendPacket(outgoing, 1624804099);
  }

  @ObfuscatedName("ph")
  @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1798413836"
  )
  static void markReady(int unused) {
    // Sets ready only when readyState is 1; in any other state ready keeps its current value, so
    // this method never clears it.
    if (client.readyState == 1) {
      client.ready = true;
    }

  }

  @ObfuscatedName("py")
  @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-357092910"
  )
  static void setSyncFlag(boolean value, int unused) {
    client.syncFlag = value;
  }
}
