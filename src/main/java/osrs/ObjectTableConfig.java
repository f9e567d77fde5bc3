/*
 * Decodes a database row record from an opcode stream and gives access to its decoded values.
 * decodeAllFrom reads one unsigned byte opcode at a time until a 0 and passes each opcode to
 * decodeOpcode. Opcode 3 fills values and valueTypes, opcode 4 sets tableId, and any other opcode
 * reads nothing beyond its own byte. getRow and getValuesAt then return one id's flattened value
 * array. The static archive and the 64-entry tableCache are shared by all instances.
 */
package osrs;

import net.runelite.api.dbtable.DBRowConfig;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uc")
public class ObjectTableConfig extends BaseConfig implements DBRowConfig {
        
    @ObfuscatedName("ab")
    @ObfuscatedSignature(
        signature = "Lob;"
    )
    public static Archive archive;
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "Lms;"
    )
    public static LruCache tableCache;
    /**
     * values[id] holds valueCount groups of decoded values flattened in order, each group with one
     * value per type in valueTypes[id].
     */
    @ObfuscatedName("an")
    Object[][] values;
    /**
     * Type ids for each entry of values, parallel to it by id.
     */
    @ObfuscatedName("au")
    int[][] valueTypes;
    @ObfuscatedName("ax")
    @ObfuscatedGetter(
        intValue = 94641379
    )
    public int tableId;

    static {
        tableCache = new LruCache(64);
    }

    ObjectTableConfig() {
        // -1 stands until opcode 4 is decoded.
        this.tableId = -1;
    }

    @ObfuscatedName("an")
    public Object[] getValuesAt(int rowId, byte dummy) {
        // Returns null until opcode 3 has allocated the arrays; an id outside them throws.
        return this.values == null ? null : this.values[rowId];
    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(
        signature = "(Lvg;II)V"
    )
    void decodeField(Buffer buffer, int opcode, int dummy) {
        if (opcode == 3) {
            int rowCount = Buffer.readUByte(buffer, -81756150);
            // The arrays are allocated only for the first opcode 3. A later opcode 3 still reads
            // its size byte but reuses the existing arrays.
            if (this.values == null) {
                this.values = new Object[rowCount][];
                this.valueTypes = new int[rowCount][];
            }

            // Ids are read until the terminator 255, so each id used must be below the size
            // allocated above.
            for (int rowId = Buffer.readUByte(buffer, -890500502); rowId != 255; rowId = Buffer.readUByte(buffer, -1106104047)) {
                int columnCount = Buffer.readUByte(buffer, -694024316);
                int[] types = new int[columnCount];

                for (int i = 0; i < columnCount; ++i) {
                    // This path reads each type id as an unsigned short, whereas decodeOpcode
                    // reads it with readSmart.
                    types[i] = buffer.readUShort((byte) 75);
                }

                Object[][] rows = this.values;
                int valueCount = buffer.readSmart((byte) 54);
                // There is one slot per type per group. For example, 2 types and 3 groups give 6
                // values, and group 1, type 0 lands at index 0 + 2 * 1 = 2.
                Object[] rowValues = new Object[types.length * valueCount];

                for (int i = 0; i < valueCount; ++i) {
                    for (int j = 0; j < types.length; ++j) {
                        int index = j + types.length * i;
                        // The decoder is looked up again for every value instead of once per type.
                        FieldType type = TypeRegistry.lookup(types[j], (byte) 0);
                        rowValues[index] = type.decode(buffer, (byte) -80);
                    }
                }

                // Decoding the same id again in one stream replaces both its values and its types.
                rows[rowId] = rowValues;
                this.valueTypes[rowId] = types;
            }
        } else if (opcode == 4) {
            this.tableId = buffer.readInt((byte) -106);
        }

    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(B)V",
        garbageValue = "-125"
    )
    void afterLoad(byte dummy) {
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(Lvg;I)V"
    )
    void decodeAll(Buffer buffer, int dummy) {
        while (true) {
            // Opcode 0 ends the record; every other opcode is handed to decodeOpcode.
            int opcode = Buffer.readUByte(buffer, -390981464);
            if (opcode == 0) {
                return;
            }

            decodeOpcode(this, buffer, opcode, -1203329229);
        }
    }

    @ObfuscatedName("ii")
    public Object[] getRow(int rowId) {
        Object[] values = getRowOf(this, rowId, (byte) 10);
        return values;
    }

    @Override
    public int getTableID() {
        return this.tableId;
    }

    @ObfuscatedName("xg")
    @ObfuscatedSignature(
        signature = "(Luc;Lvg;II)V",
        garbageValue = "-1203329229"
    )
    public static void decodeOpcode(ObjectTableConfig config, Buffer buffer, int opcode, int dummy) {
        if (config == null) {
            config.decodeField(buffer, opcode, opcode);
        }

        // From here on, parsing matches decodeField, except that type ids are read with readSmart.
        if (opcode == 3) {
            int rowCount = Buffer.readUByte(buffer, -81756150);
            if (config.values == null) {
                config.values = new Object[rowCount][];
                config.valueTypes = new int[rowCount][];
            }

            for (int rowId = Buffer.readUByte(buffer, -890500502); rowId != 255; rowId = Buffer.readUByte(buffer, -1106104047)) {
                int columnCount = Buffer.readUByte(buffer, -694024316);
                int[] types = new int[columnCount];

                for (int i = 0; i < columnCount; ++i) {
                    types[i] = buffer.readSmart((byte) 75);
                }

                Object[][] rows = config.values;
                int valueCount = buffer.readSmart((byte) 54);
                Object[] rowValues = new Object[types.length * valueCount];

                for (int i = 0; i < valueCount; ++i) {
                    for (int j = 0; j < types.length; ++j) {
                        int index = j + types.length * i;
                        FieldType type = TypeRegistry.lookup(types[j], (byte) 0);
                        rowValues[index] = type.decode(buffer, (byte) -80);
                    }
                }

                rows[rowId] = rowValues;
                config.valueTypes[rowId] = types;
            }
        } else if (opcode == 4) {
            config.tableId = buffer.readInt((byte) -106);
        }

    }

    @ObfuscatedName("kr")
    @ObfuscatedSignature(
        signature = "(Luc;IB)[Ljava/lang/Object;"
    )
    public static Object[] getRowOf(ObjectTableConfig config, int rowId, byte dummy) {
        if (config == null) {
            config.getValuesAt(rowId, dummy);
        }

        // Same result as getValuesAt: null before any opcode 3 has been decoded, otherwise the
        // array stored for that id.
        return config.values == null ? null : config.values[rowId];
    }

    @ObfuscatedName("sq")
    @ObfuscatedSignature(
        signature = "(Luc;Lvg;I)V"
    )
    public static void decodeAllFrom(ObjectTableConfig config, Buffer buffer, int dummy) {
        if (config == null) {
            config.decodeAll(buffer, dummy);
        } else {
            while (true) {
                // Each opcode byte is read before its payload, so the buffer must be positioned at
                // the start of a record.
                int opcode = Buffer.readUByte(buffer, -390981464);
                if (opcode == 0) {
                    return;
                }

                decodeOpcode(config, buffer, opcode, -1203329229);
            }
        }
    }
}
