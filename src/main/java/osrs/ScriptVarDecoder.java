/*
 * Reads tags with Buffer.readSmart until a 0 tag. Tags that ClassFactory.findById resolves in the
 * default SortOrder table are handled inside the loop, where one key sets varType through
 * TypeRegistry.lookup and the others read or skip a value. Every other tag goes to the subclass's
 * decodeEntry. getDefaultValue and defaultValueOf pick 0, -1L or an empty string from varType, and
 * null otherwise. decodeInto runs the same kind of loop on a given decoder but chooses the case
 * from key.index.
 */
package osrs;

public abstract class ScriptVarDecoder implements ScriptVarSource {
    public static String sharedText;

    static int sharedValue;

    FieldType varType;

    ScriptVarDecoder(int bufferSize) {
    }

    abstract void decodeEntry(Buffer in, int tag, int dummy);

    public void decode(Buffer buffer, int dummy) {
        while (true) {
            int tag = Buffer.readSmart(buffer, -1573963810);
            // Tag 0 terminates the list, so an empty definition is just a single 0.
            if (tag == 0) {
                return;
            }

            // Tags that map to an encoding key are handled here, all others by the subclass
            SortOrder key = (SortOrder) ClassFactory.findById(SequenceDefinition.getDefaultSortOrders(-253010948), tag, 1634803043);
            if (key != null) {
                switch (key.level * -126417031) {
                    case 0:
                        // The value is read and passed to findById with the result not kept, so
                        // the buffer still advances past it.
                        ClassFactory.findById(BitUtil.defaultTable(-1286885644), Buffer.readSmart(buffer, -1355767666), 1137976343);
                        break;
                    case 2:
                        int typeId = Buffer.readSmart(buffer, -262609313);
                        this.varType = TypeRegistry.lookup(typeId, (byte) 0);
                        // An unknown type id aborts decoding, so after this key varType is never
                        // null.
                        if (this.varType == null) {
                            throw new IllegalStateException("Unknown ScriptVarType ID in VarType.decode: " + typeId);
                        }
                        break;
                    case 3:
                        buffer.skipValue(570692036);
                        break;
                    default:
                        // Any other key value, such as 1, aborts decoding.
                        throw new IllegalStateException("Unrecognised VarTypeEncodingKey - " + key);
                }
            } else {
                // decodeEntry has to consume exactly that entry's bytes, or the following tags are
                // misread.
                this.decodeEntry(buffer, tag, -653525945);
            }
        }
    }

    /**
     * False until a type key has been decoded.
     */
    boolean hasVarType(byte dummy) {
        return this.varType != null;
    }

    /**
     * INTEGER gives 0, LONG gives -1L and STRING gives an empty string; any other FieldType, or no
     * varType at all, gives null, so callers must handle null.
     */
    Object getDefaultValue(int dummy) {
        if (varType == FieldType.INTEGER) {
            return 0;
        } else if (varType == FieldType.LONG) {
            return -1L;
        } else if (varType == FieldType.STRING) {
            return "";
        } else {
            return null;
        }
    }

    public static Object defaultValueOf(ScriptVarDecoder decoder, int dummy) {
        if (decoder == null) {
            return decoder.getDefaultValue(dummy);
        } else if (decoder.varType == FieldType.INTEGER) {
            return 0;
        } else if (decoder.varType == FieldType.LONG) {
            return -1L;
        } else if (decoder.varType == FieldType.STRING) {
            return "";
        } else {
            return null;
        }
    }

    public static void decodeInto(ScriptVarDecoder decoder, Buffer buffer, int dummy) {
        if (decoder == null) {
            decoder.decode(buffer, dummy);
        } else {
            while (true) {
                int tag = Buffer.readSmart(buffer, -1573963810);
                if (tag == 0) {
                    return;
                }

                SortOrder key = (SortOrder) ClassFactory.findById(SequenceDefinition.getDefaultSortOrders(-253010948), tag, 1634803043);
                if (key != null) {
                    // Cases are chosen by key.index here, not by the level-based value that decode
                    // uses.
                    switch (key.index) {
                        case 0:
                            ClassFactory.findById(BitUtil.defaultTable(-1286885644), Buffer.readSmart(buffer, -1355767666), 1137976343);
                            break;
                        case 2:
                            int typeId = Buffer.readSmart(buffer, -262609313);
                            decoder.varType = TypeRegistry.lookup(typeId, (byte) 0);
                            if (decoder.varType == null) {
                                throw new IllegalStateException("Unknown ScriptVarType ID in VarType.decode: " + typeId);
                            }
                            break;
                        case 3:
                            buffer.skipValue(570692036);
                            break;
                        default:
                            throw new IllegalStateException("Unrecognised VarTypeEncodingKey - " + key);
                    }
                } else {
                    decoder.decodeEntry(buffer, tag, -653525945);
                }
            }
        }
    }
}
