package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScriptsTest {
	@BeforeAll
	static void theClientIsThere() {
		Client.client = new client();
		Client.client.setCallbacks((Callbacks) Proxy.newProxyInstance(ScriptsTest.class.getClassLoader(), new Class<?>[] {Callbacks.class}, (proxy, method, args) -> null));
	}

	/** A script as the script archive holds it: no name, the ops, then the 12-byte header and no switches. */
	static byte[] script(int intLocals, int stringLocals, Object... ops) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream code = new DataOutputStream(out);
		code.writeByte(0);
		for (int i = 0; i < ops.length; i += 2) {
			int opcode = (Integer) ops[i];
			code.writeShort(opcode);
			if (opcode == 3) {
				code.write(((String) ops[i + 1]).getBytes("windows-1252"));
				code.writeByte(0);
			} else if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
				code.writeInt((Integer) ops[i + 1]);
			} else {
				code.writeByte((Integer) ops[i + 1]);
			}
		}
		code.writeInt(ops.length / 2);
		code.writeShort(intLocals);
		code.writeShort(stringLocals);
		code.writeShort(0);
		code.writeShort(0);
		code.writeByte(0);
		code.writeShort(1);
		return out.toByteArray();
	}

	static void run(ScriptState script, Object... arguments) {
		WidgetScriptEvent event = new WidgetScriptEvent();
		Object[] args = new Object[arguments.length + 1];
		System.arraycopy(arguments, 0, args, 1, arguments.length);
		event.arguments = args;
		DefinitionLoader.runScript(event, script, 500000, 0, 0);
	}

	@Test
	void theInterpreterBranchesStoresLocalsAndJoinsStrings() throws Exception {
		// if (arg > 5) local1 = 1 else local1 = 2; then "a" + string arg joined.
		ScriptState script = ScriptState.decode(script(2, 1,
			33, 0, 0, 5, 10, 3, 0, 2, 34, 1, 6, 2, 0, 1, 34, 1,
			3, "a", 35, 0, 37, 2, 21, 0), 0);
		run(script, 9, "b");
		assertEquals(1, ScriptStack.intLocals[1]);
		assertEquals(1, StackPointers.cacheSize);
		assertEquals("ab", ScriptStack.stringStack[0]);
		run(script, 3, "c");
		assertEquals(2, ScriptStack.intLocals[1]);
		assertEquals("ac", ScriptStack.stringStack[0]);
	}

	@Test
	void anOpNoFileHandlesEndsTheScriptThere() throws Exception {
		ScriptState script = ScriptState.decode(script(1, 0, 0, 4, 34, 0, 100, 0, 0, 8, 34, 0, 21, 0), 0);
		run(script);
		assertEquals(4, ScriptStack.intLocals[0]);
	}

	@Test
	void varpsAndVarcsAreReadAndSet() throws Exception {
		ClientFixture.start();
		BitMaskTables.workArrayB[12] = 0;
		SettingDef.archive = new MemoryArchive(java.util.Map.of());
		ScriptState script = ScriptState.decode(script(1, 0, 0, 77, 2, 12, 1, 12, 43, 5, 42, 5, 34, 0, 21, 0), 0);
		run(script);
		assertEquals(77, BitMaskTables.workArrayB[12]);
		assertEquals(77, ObjectDefinition.cacheFiles.getIntValue(5, (byte) 0));
		assertEquals(77, ScriptStack.intLocals[0]);
	}
}
