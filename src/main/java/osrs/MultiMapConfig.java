/*
 * Decodes a config record that holds a list of typed maps, each mapping a decoded key to a list of
 * ints, and answers lookups by map index and key. Both constructors fetch the bytes of one archive
 * file and pass a Buffer over them to readEntriesFrom, which fills entries and maps. readEntries
 * and readEntriesFrom walk the same layout but differ in count widths: the instance method reads
 * the map, key and value counts as unsigned short, var int and unsigned short, while the static
 * one reads all three as ints.
 */
package osrs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ub")
public class MultiMapConfig extends BaseConfig {
        
    /**
     * Holds the key type of each map, parallel to maps: entries[i] decodes the keys of
     * maps.get(i).
     */
    @ObfuscatedName("au")
    @ObfuscatedSignature(
        signature = "[Luy;"
    )
    FieldType[] entries;
    @ObfuscatedName("ax")
    List maps;

    @ObfuscatedSignature(
        signature = "(Lob;II)V"
    )
    public MultiMapConfig(Archive archive, int groupId, int fileId) {
        // Reads file id fileId + 1 in the group, not fileId itself; the other constructor always
        // reads file 0.
        byte[] data = archive.getFile(groupId, fileId + 1, 1318525296);
        readEntriesFrom(this, new Buffer(data), (byte) 95);
    }

    @ObfuscatedSignature(
        signature = "(Lob;I)V"
    )
    public MultiMapConfig(Archive archive, int groupId) {
        byte[] data = archive.getFile(groupId, 0, -1692384353);
        readEntriesFrom(this, new Buffer(data), (byte) -2);
    }

    @ObfuscatedName("ab")
    @ObfuscatedSignature(
        signature = "(Lvg;B)V"
    )
    void readEntries(Buffer buffer, byte dummy) {
        int count = buffer.readUShort((byte) -22);
        // Both are sized by the same count so that index i lines up in entries and maps.
        this.entries = new FieldType[count];
        this.maps = new ArrayList(count);

        for (int i = 0; i < count; ++i) {
            // One unsigned byte picks the key type from the list that FieldType.getAll returns.
            this.entries[i] = (FieldType) ClassFactory.findById(FieldType.getAll((byte) 73), Buffer.readUByte(buffer, -264051822), 1137845184);
            int entryCount = buffer.readVarInt((byte) -22);
            HashMap map = new HashMap(entryCount);

            // Each pass decodes one key and then its int list; for example, entryCount 2 with
            // value counts 3 and 0 gives two keys, one mapped to three ints and one to an empty
            // list.
            while (entryCount-- > 0) {
                Object mapKey = this.entries[i].decode(buffer, (byte) 44);
                int valueCount = buffer.readUShort((byte) -69);
                ArrayList values = new ArrayList();

                while (valueCount-- > 0) {
                    if (dummy == 3) {
                        return;
                    }
                    int value = buffer.readInt((byte) -112);
                    values.add(value);
                }

                // If a key decodes to a value already in the map, the later list replaces the
                // earlier one.
                map.put(mapKey, values);
            }

            this.maps.add(i, map);
        }
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(Ljava/lang/Object;II)Ljava/util/List;",
        garbageValue = "-1116390109"
    )
    public List getValues(Object mapKey, int index, int dummy) {
        // A negative index falls back to map 0. An index at or past the number of maps throws from
        // ArrayList.get, and a key not in the map gives null.
        if (index < 0) {
            index = 0;
        }

        Map map = (Map)this.maps.get(index);
        return (List)map.get(mapKey);
    }

    @ObfuscatedName("gg")
    @ObfuscatedSignature(
        signature = "(Lub;Lvg;B)V"
    )
    public static void readEntriesFrom(MultiMapConfig config, Buffer buffer, byte dummy) {
        if (config == null) {
            config.readEntries(buffer, dummy);
        }

        int count = buffer.readInt((byte) -22);
        config.entries = new FieldType[count];
        config.maps = new ArrayList(count);

        for (int i = 0; i < count; ++i) {
            // From here on the layout matches readEntries, except that every count is a full int.
            config.entries[i] = (FieldType) ClassFactory.findById(FieldType.getAll((byte) 73), Buffer.readUByte(buffer, -264051822), 1137845184);
            int entryCount = buffer.readInt((byte) -22);
            HashMap map = new HashMap(entryCount);

            while (entryCount-- > 0) {
                Object mapKey = config.entries[i].decode(buffer, (byte) 44);
                int valueCount = buffer.readInt((byte) -69);
                ArrayList values = new ArrayList();

                while (valueCount-- > 0) {
                    if (dummy == 3) {
                        return;
                    }
                    int value = buffer.readInt((byte) -112);
                    values.add(value);
                }

                map.put(mapKey, values);
            }

            config.maps.add(i, map);
        }

    }

    @ObfuscatedName("jx")
    @ObfuscatedSignature(
        signature = "(I)Lub;"
    )
    public static MultiMapConfig loadConfig(int id) {
        // The lookup by id is left entirely to ConfigLoader; nothing is decoded here.
        return ConfigLoader.getCachedEntity(id, (byte) -86);
    }
}
