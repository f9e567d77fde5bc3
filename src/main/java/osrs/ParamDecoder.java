package osrs;

/**
 * Reads a definition's params into its hash table and reads varbits out of their varps. Also the
 * handler of client-script ops 3700 to 3799, which no file holds the code of.
 */
public class ParamDecoder {
	/**
	 * Reads a count, then for each param a string flag byte, a medium key and a string or an int.
	 * The table is made, sized to the count, when the definition has none yet.
	 */
	static NodeHashTable readParams(Buffer buffer, NodeHashTable params, int dummy) {
		int count = buffer.readUnsignedByte();
		if (params == null) {
			params = new NodeHashTable(HashUtils.capacityFor(count, 0));
		}

		for (int i = 0; i < count; i++) {
			boolean isString = buffer.readUnsignedByte() == 1;
			int key = buffer.readMedium(0);
			HashNode node = isString ? new StringParam(buffer.readString(0)) : new IntParam(buffer.readInt());
			params.linkNodeAt(node, key);
		}

		return params;
	}

	/** The bits startBit..endBit of the varbit's varp, shifted down. */
	static int getVarbitValue(int varbitId, int dummy) {
		SoundType definition = PacketBuilder.loadDefinition(varbitId, 1794049762);
		int mask = BitMaskTables.bitMasks[definition.endBit - definition.startBit];
		return BitMaskTables.workArrayB[definition.varpIndex] >> definition.startBit & mask;
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
