/*
 * Reads one entry from a Buffer: two strings, an int sequence, a long timestamp and two more
 * values. It then builds a fresh SettingDef with mode 2, the given kind and the slot as itemId.
 * The two values become the definition's unitPrice and totalQuantity, which FirstKeyComparator and
 * SecondKeyComparator sort on. Current quantity and price start at zero.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("px")
public class EntryRecord {
  @ObfuscatedName("ab")
  @ObfuscatedGetter(
      intValue = -216608671
  )
  public final int sequence;
  @ObfuscatedName("an")
  @ObfuscatedSignature(
      signature = "Lpc;"
  )
  public final SettingDef definition;
  @ObfuscatedName("au")
  String nameText;
  @ObfuscatedName("ax")
  String descriptionText;
  @ObfuscatedName("ay")
  @ObfuscatedGetter(
      longValue = 2442505740256346851L
  )
  public final long timestamp;

  @ObfuscatedSignature(
      signature = "(Lvg;BI)V"
  )
  EntryRecord(Buffer buffer, byte kind, int slot) {
    // These reads run one after another on the same buffer, so their order defines the record's
    // layout and must not be rearranged.
    this.nameText = buffer.readString((byte) 1);
    this.descriptionText = buffer.readString((byte) 1);
    this.sequence = buffer.readInt(-1627285411);
    this.timestamp = Buffer.readLong(buffer, (byte) 111);
    int firstKey = buffer.readValue(-1099276798);
    int secondKey = buffer.readValue(-1211426141);
    this.definition = new SettingDef();
    this.definition.setMode(2, (byte) 126);
    this.definition.setKind(kind, (byte) -113);
    this.definition.unitPrice = firstKey;
    this.definition.totalQuantity = secondKey;
    this.definition.currentQuantity = 0;
    this.definition.currentPrice = 0;
    this.definition.itemId = slot;
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(B)Ljava/lang/String;",
      garbageValue = "16"
  )
  public String getDescription(byte unused) {
    return this.descriptionText;
  }

  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "(B)Ljava/lang/String;",
      garbageValue = "85"
  )
  public String getName(byte unused) {
    return this.nameText;
  }
}
