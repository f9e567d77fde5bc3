package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import net.runelite.api.events.BeforeMenuRender;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InterfacesTest {
	static final int RED = 0xff0000;
	static final int GREEN = 0x00ff00;
	client game;

	/** Values written one after another: a Byte, Short or Integer in its size, a String ended by 0. */
	static byte[] bytes(Object... values) {
		Buffer buffer = new Buffer(300);
		for (Object value : values) {
			if (value instanceof Byte) {
				buffer.writeByte((Byte) value, 0);
			} else if (value instanceof Short) {
				buffer.writeShort((Short) value, 0);
			} else if (value instanceof Integer) {
				buffer.writeInt((Integer) value, 0);
			} else {
				buffer.writeString((String) value, 0);
			}
		}
		return Arrays.copyOf(buffer.data, buffer.offset);
	}

	static Buffer payload(Object... values) {
		Buffer buffer = new Buffer(bytes(values));
		buffer.offset = buffer.data.length;
		return buffer;
	}

	/** A component in the versioned layout, its type's part given, with ops and an onOp script. */
	static byte[] component(int type, int x, int y, int width, int height, int parent, byte[] part, int flags, String[] ops, int onOpScript) {
		Buffer buffer = new Buffer(300);
		byte[] layout = bytes((byte) -1, (byte) type, (short) 0, (short) x, (short) y, (short) width, (short) height, (short) parent, (byte) 0);
		buffer.writeBytes(layout, 0, layout.length);
		buffer.writeBytes(part, 0, part.length);
		buffer.writeByte(flags >> 16, 0);
		buffer.writeShort(flags, 0);
		buffer.writeString("thing", 0);
		buffer.writeByte(ops.length, 0);
		for (String op : ops) {
			buffer.writeString(op, 0);
		}
		buffer.writeBytes(new byte[3], 0, 3);
		byte[] onOp = onOpScript == -1 ? bytes((byte) 0) : bytes((byte) 1, (byte) 0, onOpScript);
		buffer.writeBytes(onOp, 0, onOp.length);
		buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.offset);
	}

	static byte[] rectangle(int color) {
		return bytes(color, (byte) 1, (byte) 0, (byte) 0, 0, (byte) 0);
	}

	@BeforeEach
	void loggedInWithAnInterfaceGroup() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
		client.playerRights = 2;
		ClientPaths.menuFont = ClientFixture.font();
		byte[] container = bytes((short) 0, (short) 0, (byte) 0);
		IconType.widgets = new SkeletonStore(new MemoryArchive(Map.of(
			0, Map.of(
				0, component(0, 0, 0, 400, 300, 65535, container, 0, new String[0], -1),
				1, component(3, 10, 10, 50, 20, 0, rectangle(RED), 0, new String[0], -1),
				2, component(4, 10, 40, 100, 20, 0, bytes((short) 0, "Hello", (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, 0xffffff), 0, new String[0], -1),
				3, component(3, 200, 10, 60, 30, 0, rectangle(0x0000ff), 6, new String[] {"Hide", "Greet"}, 5),
				4, component(0, 10, 100, 100, 50, 0, container, 0, new String[0], -1),
				5, component(12, 200, 100, 120, 20, 0, bytes((short) 0, 0xffffff), 0, new String[0], -1),
				6, component(12, 10, 200, 100, 20, 0, bytes((short) 0, 0xffffff), 0, new String[] {"Say"}, 8)),
			1, Map.of(0, component(3, 5, 5, 20, 20, 65535, rectangle(GREEN), 0, new String[0], -1)),
			// An item container in the legacy layout, its flag byte 1.
			2, Map.of(0, bytes((byte) 2, (byte) 0, (short) 0, (short) 0, (short) 0, (short) 2, (short) 2, (byte) 0, (short) -1, (byte) 0, (byte) 0, (byte) 1, "", "", (short) 0)))), null, null, null, null);
		IconType.widgets.mediumCache.put(ClientFixture.font(), 0L);
		ScriptState.scriptCache.put(ScriptState.decode(ScriptsTest.script(0, 0, 0, 1, 0, 2, 2003, 0, 21, 0), 0), 5);
		ScriptState.scriptCache.put(ScriptState.decode(ScriptsTest.script(0, 0, 3, "clientdrop", 5020, 0, 21, 0), 0), 6);
		client.rootInterface = -1;
	}

	@AfterEach
	void closed() {
		client.serverConnection.stream = null;
		Orientation.currentOrientation = null;
		client.gameState = 0;
		client.shouldCloseMenu = false;
		client.mainMenu.size = 0;
		client.mainMenu.refreshEntries(-1);
	}

	static int pixel(int x, int y) {
		return ImageDrawer.pixelBuffer[x + y * ImageDrawer.bufferWidth] & 0xffffff;
	}

	boolean whiteIn(int x, int y, int width, int height) {
		for (int row = y; row < y + height; ++row) {
			for (int column = x; column < x + width; ++column) {
				if (pixel(column, row) == 0xffffff) {
					return true;
				}
			}
		}
		return false;
	}

	void openRootWithSubInterface() {
		ClientFixture.receive(1, payload((short) 0));
		ClientFixture.receive(2, payload(4, (short) 1, (byte) 0));
		this.game.doCycle();
	}

	@Test
	void anInterfaceAndOneOpenedIntoItAreDrawnChangedAndClosedByPackets() {
		this.openRootWithSubInterface();
		this.game.drawFrame();
		assertEquals(RED, pixel(20, 15));
		assertEquals(GREEN, pixel(20, 110));
		assertTrue(this.whiteIn(10, 40, 100, 20));
		ClientFixture.receive(4, payload(2, "Bye"));
		ClientFixture.receive(5, payload(1, (byte) 1));
		ClientFixture.receive(3, payload(4));
		this.game.doCycle();
		this.game.drawFrame();
		assertEquals("Bye", IconType.widgets.getDefinition(2).text);
		assertEquals(1, IconType.widgets.getDefinition(2 << 16).flags);
		assertEquals(0, pixel(20, 15));
		assertEquals(0, pixel(20, 110));
		assertNull(client.openInterfaces.findNode(4));
	}

	@Test
	void aRightClickShowsTheComponentsOpsAndAPickedOpSendsItsPacketAndRunsItsScript() {
		this.openRootWithSubInterface();
		ClientFixture.posted.clear();
		ClientFixture.mouse(MouseEvent.MOUSE_MOVED, 220, 20, 0);
		assertEquals(220, client.mouseX);
		assertEquals(List.of("Cancel", "Greet", "Hide"), Arrays.asList(client.mainMenu.options).subList(0, 3));
		assertEquals(3, ClientFixture.posted.stream().filter(event -> event instanceof MenuEntryAdded).count());
		ClientFixture.click(220, 20, 3);
		assertTrue(client.shouldCloseMenu);
		this.game.drawFrame();
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof BeforeMenuRender));
		// The rows run top first: Hide, Greet, Cancel, under the "Choose Option" title.
		int greetY = client.mainMenu.getMenuY() + 31 + 15 - 5;
		ClientFixture.click(client.mainMenu.getMenuX() + 5, greetY, 1);
		assertFalse(client.shouldCloseMenu);
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof MenuOptionClicked && ((MenuOptionClicked) event).getMenuEntry().getOption().equals("Greet")));
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(PacketType.widgetAction2.code, ClientFixture.opcode(sent[0], 0));
		assertEquals(3, sent[3]);
		assertTrue(IconType.widgets.getDefinition(2).hidden);
		// A left click with the menu closed runs the top entry, the first op, and its script at once.
		IconType.widgets.getDefinition(2).hidden = false;
		ClientFixture.mouse(MouseEvent.MOUSE_PRESSED, 220, 20, 1);
		assertTrue(IconType.widgets.getDefinition(2).hidden);
		ClientFixture.mouse(MouseEvent.MOUSE_RELEASED, 220, 20, 1);
		assertEquals(PacketType.widgetAction1.code, ClientFixture.opcode(ClientFixture.sentBytes()[9], 1));
	}

	@Test
	void aPressOnATextInputFocusesItsEditorAndKeysEditIt() {
		this.openRootWithSubInterface();
		ClientFixture.click(210, 110, 1);
		TextEditor editor = IconType.widgets.getDefinition(5).getTextEditor(0);
		assertTrue(editor.isFocused((byte) 0));
		for (char c : "abc".toCharArray()) {
			client.keyboard.keyTyped(new KeyEvent(this.game.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		client.keyboard.keyPressed(new KeyEvent(this.game.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		client.keyboard.keyPressed(new KeyEvent(this.game.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
		this.game.doCycle();
		assertEquals("ac", editor.getText(0).getText((byte) 0));
		this.game.drawFrame();
		assertTrue(this.whiteIn(200, 100, 120, 20));
		// A quick Control+Backspace, both let go before the cycle, deletes a word.
		for (char c : " word".toCharArray()) {
			client.keyboard.keyTyped(new KeyEvent(this.game.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		client.keyboard.keyPressed(new KeyEvent(this.game.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		client.keyboard.keyPressed(new KeyEvent(this.game.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
		client.keyboard.keyReleased(new KeyEvent(this.game.canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
		client.keyboard.keyReleased(new KeyEvent(this.game.canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		this.game.doCycle();
		assertEquals("a c", editor.getText(0).getText((byte) 0));
	}

	@Test
	void aComponentsScriptReadsItsSourceAndSendsTheTypedChatLine() throws Exception {
		// Its position's x (none, so 0), x and colour into locals 2, 0 and 1, then the text sent
		// as a public chat line.
		ScriptState.scriptCache.put(ScriptState.decode(ScriptsTest.script(3, 0, 1617, 1, 34, 2, 1600, 1, 34, 0, 1609, 0, 34, 1, 1602, 1, 0, 0, 5008, 0, 21, 0), 0), 8);
		TileDataStore.sharedStore = new TileLocationLookup(ChatTest.eightBitCode());
		this.openRootWithSubInterface();
		ClientFixture.click(20, 205, 1);
		for (char c : "hi".toCharArray()) {
			client.keyboard.keyTyped(new KeyEvent(this.game.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		ClientFixture.sent.reset();
		ClientFixture.click(20, 205, 1);
		assertEquals(10, ScriptStack.intLocals[0]);
		assertEquals(0xffffff, ScriptStack.intLocals[1]);
		assertEquals(0, ScriptStack.intLocals[2]);
		byte[] sent = ClientFixture.sentBytes();
		assertEquals("hi", new String(sent, sent.length - 2, 2));
	}

	@Test
	void aScriptMovesItsComponentByTheNextFrame() throws Exception {
		// Op 1000 on the source: to 300, 200, the same size.
		ScriptState.scriptCache.put(ScriptState.decode(ScriptsTest.script(0, 0, 0, 300, 0, 200, 0, 60, 0, 30, 1000, 1, 21, 0), 0), 5);
		this.openRootWithSubInterface();
		ClientFixture.click(220, 20, 1);
		this.game.drawFrame();
		assertEquals(0x0000ff, pixel(310, 210));
		assertEquals(0, pixel(210, 15));
	}

	@Test
	void aVarpPacketSetsTheVariableAndTheSettingItDrives() {
		SettingDef.archive = new MemoryArchive(Map.of(16, Map.of(7, bytes((byte) 5, (short) 1, (byte) 0))));
		SettingDef.cache.clear();
		ColorTables.rasterizer.textureLoader = new SceneRenderer(null);
		ClientFixture.receive(8, payload((short) 7, (byte) 3));
		this.game.doCycle();
		assertEquals(3, BitMaskTables.workArrayB[7]);
		assertEquals(70, Mixer.clientPreferences.getValue(0));
		assertEquals(1, ClientFixture.posted.stream().filter(event -> event instanceof VarbitChanged && ((VarbitChanged) event).getVarpId() == 7).count());
		ClientFixture.receive(9, payload((short) 7, 100000));
		this.game.doCycle();
		assertEquals(100000, BitMaskTables.workArrayB[7]);
	}

	@Test
	void theDebugCommandFromAScriptDropsTheConnectionOnlyWithRights() {
		client.playerRights = 0;
		client.runScriptEvent(new WidgetScriptEvent() {{ arguments = new Object[] {6}; }});
		assertEquals(30, client.gameState);
		assertEquals(PacketType.clientCommand.code, ClientFixture.opcode(ClientFixture.sentBytes()[0], 0));
		client.playerRights = 2;
		client.runScriptEvent(new WidgetScriptEvent() {{ arguments = new Object[] {6}; }});
		assertEquals(40, client.gameState);
	}
}
