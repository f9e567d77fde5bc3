package osrs;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import net.runelite.mapping.ObfuscatedName;

/**
 * The keyboard: which keys are held, and the presses not yet handled, each polled in turn. Keys
 * are known by the client's own codes: 13 escape, 80 tab, 81 shift, 82 control, 84 enter, 85
 * backspace, 96 and 97 the left and right arrows, 101 delete, 102 home, 103 end; other keys keep no
 * code and are only typed.
 */
@ObfuscatedName("kk")
public class InputEventBuffer implements KeyListener {
	final boolean[] held = new boolean[128];
	final int[] queuedCodes = new int[128];
	final char[] queuedChars = new char[128];
	final int[] queuedModifiers = new int[128];
	int queueHead;
	int queueTail;
	int keyCode;
	char keyChar;
	/** Shift (1) and control (2), as they were held when the polled key was pressed. */
	int modifiers;

	static int codeOf(int virtualKey) {
		switch (virtualKey) {
			case KeyEvent.VK_ESCAPE: return 13;
			case KeyEvent.VK_TAB: return 80;
			case KeyEvent.VK_ENTER: return 84;
			case KeyEvent.VK_BACK_SPACE: return 85;
			case KeyEvent.VK_SHIFT: return 81;
			case KeyEvent.VK_CONTROL: return 82;
			case KeyEvent.VK_LEFT: return 96;
			case KeyEvent.VK_RIGHT: return 97;
			case KeyEvent.VK_DELETE: return 101;
			case KeyEvent.VK_HOME: return 102;
			case KeyEvent.VK_END: return 103;
			default: return -1;
		}
	}

	boolean isKeyDown(int code, byte dummy) {
		return this.held[code];
	}

	/** Takes the next press into keyCode, keyChar and modifiers; false when none is left. */
	synchronized boolean pollEvent(int dummy) {
		if (this.queueHead == this.queueTail) {
			return false;
		}

		this.keyCode = this.queuedCodes[this.queueHead];
		this.keyChar = this.queuedChars[this.queueHead];
		this.modifiers = this.queuedModifiers[this.queueHead];
		this.queueHead = this.queueHead + 1 & 127;
		return true;
	}

	synchronized void queue(int code, char c) {
		if ((this.queueTail + 1 & 127) != this.queueHead) {
			this.queuedCodes[this.queueTail] = code;
			this.queuedChars[this.queueTail] = c;
			this.queuedModifiers[this.queueTail] = (this.held[81] ? 1 : 0) | (this.held[82] ? 2 : 0);
			this.queueTail = this.queueTail + 1 & 127;
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int code = codeOf(event.getKeyCode());
		if (code != -1) {
			this.held[code] = true;
			this.queue(code, '\0');
		}

		DefinitionLoader.idleTicks = 0;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		int code = codeOf(event.getKeyCode());
		if (code != -1) {
			this.held[code] = false;
		}
	}

	@Override
	public void keyTyped(KeyEvent event) {
		char c = event.getKeyChar();
		if (c != KeyEvent.CHAR_UNDEFINED && c >= ' ' && c != 127) {
			this.queue(-1, c);
		}
	}
}
