/*
 * Holds the state of an editable text field and applies keyboard, mouse and clipboard actions to
 * it. The text buffer carries the content, and displayText is a second Font2 buffer. The selection
 * is the pair selectionEnd (fixed end) and cursorIndex (moving end). Content edits follow one
 * path: filter characters by inputType, drop any selection through deleteSelection, change the
 * buffer, move the selection with setSelection, trim with enforceLimits, then notify
 * actionListener through fireAction. setSelection notifies changeListener and scrolls the cursor
 * into view via scrollToCursor and setScroll. setScroll, setSelection and enforceLimits only clamp
 * or trim while focused is true. Focus needs editable, which needs enabled, so setEnabled,
 * setEditable and setActive must be called in that order before edits are checked.
 */
package osrs;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ns")
public class TextEditor {

	/**
	 * Second buffer, kept apart from text; filterDisplayText, copyDisplaySelection,
	 * getDisplayWordRange and setDisplayText act on it, while typing and deletion never touch it.
	 */
	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "Lqd;"
	)
	Font2 displayText;
	/**
	 * Buffer that every edit, movement and limit check works on; getText hands out this same
	 * object.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lqd;"
	)
	Font2 text;
	@ObfuscatedName("ai")
	int anchorIndex;
	/**
	 * Gate for clamping: while false, setScroll and setSelection store their arguments unchecked
	 * and enforceLimits does nothing.
	 */
	@ObfuscatedName("ak")
	boolean focused;
	/**
	 * Counts 0 to 59 in tickBlink and is reset to 0 whenever setSelection moves the cursor, so the
	 * caret restarts its visible half after each move.
	 */
	@ObfuscatedName("ap")
	@ObfuscatedGetter(
		intValue = 965865505
	)
	int blinkTimer;
	@ObfuscatedName("ar")
	boolean enabled;
	/**
	 * Set by handleMousePress and read by handleMouseDrag to decide whether a drag extends the
	 * selection by character, by word or by line.
	 */
	@ObfuscatedName("at")
	int selectMode;
	/**
	 * Kept false whenever enabled is false; setEditable and setEnabled both enforce this.
	 */
	@ObfuscatedName("av")
	boolean editable;
	/**
	 * Picks the character filter in isAllowedChar: 1 letters, 2 chat characters, 3 digits, 4
	 * digits plus k, m and b in either case, anything else no filtering.
	 */
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = -1077852543
	)
	int inputType;
	/**
	 * Rearmed on each plain click and counted down by tickBlink while positive; a click that lands
	 * on selectionStart before it runs out counts as a repeated click.
	 */
	@ObfuscatedName("bc")
	int dragState;
	@ObfuscatedName("bd")
	@ObfuscatedGetter(
		intValue = 1475382445
	)
	int viewWidth;
	@ObfuscatedName("bg")
	@ObfuscatedGetter(
		intValue = -1196995713
	)
	int cursorIndex;
	@ObfuscatedName("bh")
	@ObfuscatedGetter(
		intValue = -1607259281
	)
	int viewHeight;
	/**
	 * Index where the last plain or word click landed; shift-clicks and word or line drags extend
	 * from here.
	 */
	@ObfuscatedName("bj")
	@ObfuscatedGetter(
		intValue = 1866712067
	)
	int selectionStart;
	/**
	 * Character cap enforced by enforceLimits; starts at Integer.MAX_VALUE, so nothing is trimmed
	 * until setMaxLength lowers it.
	 */
	@ObfuscatedName("bm")
	@ObfuscatedGetter(
		intValue = -659477631
	)
	int maxLength;
	/**
	 * Passed to the buffer on each insertChar and insertText call; starts at Integer.MAX_VALUE.
	 */
	@ObfuscatedName("bo")
	@ObfuscatedGetter(
		intValue = 876091377
	)
	int wrapLimit;
	/**
	 * Called from setSelection only when the selection actually changes.
	 */
	@ObfuscatedName("bp")
	@ObfuscatedSignature(
		signature = "Lne;"
	)
	TextListener changeListener;
	/**
	 * Called from fireAction after content edits; null means edits notify no one.
	 */
	@ObfuscatedName("bu")
	@ObfuscatedSignature(
		signature = "Lne;"
	)
	TextListener actionListener;
	@ObfuscatedName("bv")
	@ObfuscatedGetter(
		intValue = -1246999211
	)
	int scrollY;
	@ObfuscatedName("bx")
	@ObfuscatedGetter(
		intValue = 33899273
	)
	int scrollX;
	/**
	 * Fixed end of the selection; when it equals cursorIndex there is no selection and
	 * hasSelection is false.
	 */
	@ObfuscatedName("bz")
	@ObfuscatedGetter(
		intValue = -805232013
	)
	int selectionEnd;

	/**
	 * A new editor is enabled but neither editable nor focused, so selection and scroll values are
	 * stored as given until setEditable and setActive turn focus on.
	 */
	TextEditor() {
		this.displayText = new Font2();
		this.text = new Font2();
		this.anchorIndex = 0;
		this.focused = false;
		this.blinkTimer = 0;
		this.enabled = true;
		this.selectMode = 0;
		this.editable = false;
		this.inputType = 0;
		this.dragState = 0;
		this.viewWidth = 0;
		this.cursorIndex = 0;
		this.viewHeight = 0;
		this.selectionStart = 0;
		this.maxLength = Integer.MAX_VALUE;
		this.wrapLimit = Integer.MAX_VALUE;
		this.scrollY = 0;
		this.scrollX = 0;
		this.selectionEnd = 0;
		this.text.setFlag(1, 14771448);
		this.displayText.setFlag(1, 1767562079);
	}

	/**
	 * Changes the filter and re-filters the existing text. Only a change in length shows that
	 * characters were dropped; then the filtered text is written back, scroll is re-clamped,
	 * limits applied and the action listener fired. Example: inputType 3 on "a12" gives "12",
	 * length 3 against 2, so it returns true; text already made of digits returns false and the
	 * buffer is left alone.
	 */
	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "-2090750267"
	)
	public boolean setInputTypeFiltered(int inputType, int dummy) {
		this.inputType = inputType;
		String value = this.text.getText((byte)0);
		int originalLength = value.length();
		value = filterAllowedChars(value, (byte)20);
		if (value.length() != originalLength) {
			this.text.setText(value, 409648082);
			setScroll(this.scrollX, this.scrollY, 415991418);
			enforceLimits(1799692150);
			fireAction(this, 1109244663);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The modulo keeps blinkTimer in 0..59 for isCaretVisible. The dragState countdown stops at
	 * zero, which closes the window in which handleMousePress treats a click as repeated.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-2107346630"
	)
	void tickBlink(int dummy) {
		this.blinkTimer = (this.blinkTimer + 1) % 60;
		if (this.dragState * -729918059 > 0) {
			this.dragState -= -104247875;
		}

	}

	/**
	 * A negative length means no limit and becomes Integer.MAX_VALUE. Both buffers get the new
	 * value. The result is true when the new value matched what text reported before the call, or
	 * when enforceLimits then trimmed the text, in which case the action listener is also fired.
	 */
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(IB)Z",
		garbageValue = "0"
	)
	public boolean setLengthLimit(int length, byte dummy) {
		if (length < 0) {
			length = Integer.MAX_VALUE;
		}

		boolean result = length == this.text.getLengthLimit(-996081651);
		this.text.setLength(length, (byte)49);
		this.displayText.setLength(length, (byte)59);
		if (enforceLimits(2102525500)) {
			fireAction(this, 1109244663);
			result = true;
		}

		return result;
	}

	/**
	 * Applies the new cap at once. Example: focused, maxLength 5 on "abcdefgh" makes enforceLimits
	 * remove 5..8, leaving "abcde", so the listener fires and true is returned. Unfocused, nothing
	 * is trimmed until a later enforceLimits call.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "-1134816766"
	)
	public boolean setMaxLength(int maxLength, int dummy) {
		this.maxLength = maxLength;
		if (enforceLimits(754165307)) {
			fireAction(this, 1109244663);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A rejected character changes nothing but the method still returns true. An accepted one
	 * first deletes any selection, so typing replaces selected text; the pair the buffer returns
	 * becomes the new selection before limits are applied and the listener is fired.
	 */
	@ObfuscatedName("ae")
	public boolean insertChar(int chr, byte dummy) {
		if (isAllowedChar(chr, -1906837505)) {
			deleteSelection(this, 1627087090);
			EditResult result = this.text.insertChar((char)chr, this.cursorIndex, this.wrapLimit, 2147442647);
			setSelection(result.getValue(2024160359), result.getValue(723450107), (byte)4);
			enforceLimits(1524449330);
			fireAction(this, 1109244663);
		}

		return true;
	}

	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "-150835231"
	)
	public void setRawValue(int value, int dummy) {
		this.text.setValue(value, 1828744557);
	}

	/**
	 * Runs the same steps as insertChar: filter check, delete selection, insert at cursorIndex,
	 * take the returned selection, enforce limits, fire the action listener.
	 */
	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "(IB)Z",
		garbageValue = "2"
	)
	public boolean replaceChar(int chr, byte dummy) {
		if (isAllowedChar(chr, -1906837505)) {
			deleteSelection(this, 1627087090);
			EditResult result = this.text.insertChar((char)chr, this.cursorIndex, this.wrapLimit, 2147442647);
			setSelection(result.getValue(2024160359), result.getValue(723450107), (byte)4);
			enforceLimits(1524449330);
			fireAction(this, 1109244663);
		}

		return true;
	}

	/**
	 * Clears focus directly, without the selection collapse that setActive(false) performs.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-616142534"
	)
	public void onFocusLost(int dummy) {
		this.focused = false;
	}

	/**
	 * Follows setInputTypeFiltered, but filters displayText and returns true only when characters
	 * were dropped.
	 */
	@ObfuscatedName("ai")
	boolean filterDisplayText(int inputType) {
		this.inputType = inputType;
		String value = this.displayText.getText((byte)0);
		int originalLength = value.length();
		value = filterAllowedChars(value, (byte)40);
		if (value.length() != originalLength) {
			this.displayText.setText(value, 1369803334);
			setScroll(this.anchorIndex * 33899273, this.selectionStart * -1797020217, -1091571895);
			isAllowedCharForMode(1598988453);
			fireAction(this, 1109244663);
			return true;
		} else {
			return false;
		}
	}

	@ObfuscatedName("aj")
	@ObfuscatedSignature(
		signature = "(IB)V",
		garbageValue = "-25"
	)
	public void trimText(int length, byte dummy) {
		Font2.setEntry(this.text, length, -130650418);
	}

	/**
	 * Forward delete. With a selection only the selection goes; otherwise it removes from the
	 * cursor to the end of the word holding it. Example: "foo bar" with cursor 4 gives word range
	 * (4,7), so "bar" is removed and the cursor collapses at the index removeRange returns.
	 */
	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1952812103"
	)
	public void deleteForward(int dummy) {
		if (!deleteSelection(this, 693971838) && this.cursorIndex < this.text.getLength((byte)-128)) {
			IntPoint word = getWordRange(this, this.cursorIndex, (byte)41);
			int index = this.text.removeRange(this.cursorIndex, (Integer)word.second, 1939909621);
			fireAction(this, 1109244663);
			setSelection(index, index, (byte)100);
		}

	}

	/**
	 * Both coordinates must lie in 0..2 before the buffer is asked; anything outside returns false
	 * without calling it.
	 */
	@ObfuscatedName("al")
	public boolean isValidPosition(int x, int y, byte dummy) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}

		if (y < 0 || y > 2) {
			valid = false;
		}

		return valid ? this.text.isValid(x, y, 1855304857) : false;
	}

	/**
	 * The size is stored before setScroll runs because the scroll maxima depend on it. Returns
	 * true if the size changed or the re-clamp moved the scroll.
	 */
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "(III)Z",
		garbageValue = "-2086724924"
	)
	public boolean setViewSize(int width, int height, int dummy) {
		boolean changed = this.viewWidth != width || height != this.viewHeight;
		this.viewWidth = width;
		this.viewHeight = height;
		changed |= setScroll(this.scrollX, this.scrollY, 1705039107);
		return changed;
	}

	/**
	 * Disabling also clears editable, but enabling does not restore it; setEditable has to be
	 * called again.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "1020751639"
	)
	public void setEnabled(boolean enabled, int dummy) {
		this.enabled = enabled;
		this.editable = enabled && this.editable;
	}

	/**
	 * Applies the edit to both buffers and forces focus on, so the following setScroll and
	 * setSelection really clamp against the new contents. Coming from an unfocused state always
	 * counts as a change; trimming by enforceLimits also fires the action listener.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lqv;I)Z",
		garbageValue = "407975723"
	)
	boolean applyEdit(TextEdit edit, int dummy) {
		boolean changed = !this.focused;
		Font2.applyEdits(this.text, edit, (byte)9);
		Font2.applyEdits(this.displayText, edit, (byte)-56);
		this.focused = true;
		changed |= setScroll(this.scrollX, this.scrollY, -1438599719);
		changed |= setSelection(this.selectionEnd, this.cursorIndex, (byte)37);
		if (enforceLimits(1207234053)) {
			fireAction(this, 1109244663);
			changed = true;
		}

		return changed;
	}

	/**
	 * Backspace by word. Without a selection it removes from the start of the word holding the
	 * character before the cursor up to the cursor. Example: "foo bar" with cursor 4 scans index
	 * 3, a space, so the range is (0,3) and removeRange(0,4) deletes "foo ".
	 */
	@ObfuscatedName("ap")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-842528836"
	)
	public void deleteBackward(int dummy) {
		if (!deleteSelection(this, 1236671748) && this.cursorIndex > 0) {
			IntPoint word = getWordRange(this, this.cursorIndex - 1, (byte)63);
			int index = this.text.removeRange((Integer)word.first, this.cursorIndex, 1243599387);
			fireAction(this, 1109244663);
			setSelection(index, index, (byte)111);
		}

	}

	/**
	 * Unfocused, the values are stored raw and false is returned. Focused, each axis is clamped to
	 * 0..max, where maxX is content width minus viewWidth plus 2 and maxY is content height minus
	 * viewHeight plus 1. Example: height 100, viewHeight 40, request 80 gives maxY 61 and scrollY
	 * 61. Returns whether either axis moved.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "(III)Z",
		garbageValue = "1705039107"
	)
	public boolean setScroll(int sx, int sy, int dummy) {
		if (!isFocused((byte)-4)) {
			this.scrollX = sx;
			this.scrollY = sy;
			return false;
		} else {
			int oldX = this.scrollX;
			int oldY = this.scrollY;
			int maxX = Math.max(0, this.text.getMaxX(-598311792) - this.viewWidth + 2);
			int maxY = Math.max(0, this.text.getMaxY((byte)0) - this.viewHeight + 1);
			this.scrollX = Math.max(0, Math.min(maxX, sx));
			this.scrollY = Math.max(0, Math.min(maxY, sy));
			return oldX != this.scrollX || oldY != this.scrollY;
		}
	}

	/**
	 * Single-character forward delete through Font2.removeAt; a selection is deleted instead, and
	 * nothing happens at the end of the text.
	 */
	@ObfuscatedName("ar")
	@ObfuscatedSignature(
		signature = "(B)V",
		garbageValue = "67"
	)
	public void removeCharAtCursor(byte dummy) {
		if (!deleteSelection(this, 1967729160) && this.cursorIndex < this.text.getLength((byte)-81)) {
			int index = Font2.removeAt(this.text, this.cursorIndex, -1670764472);
			fireAction(this, 1109244663);
			setSelection(index, index, (byte)93);
		}

	}

	@ObfuscatedName("as")
	public void clearDisplayText(int value, byte dummy) {
		Font2.setEntry(this.displayText, value, -130650418);
	}

	/**
	 * Anchor goes to 0 and the cursor to the length, so the caret ends at the end of the text.
	 */
	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "1478450620"
	)
	public void selectAll(int dummy) {
		setSelection(0, this.text.getLength((byte)5), (byte)74);
	}

	/**
	 * The comparison uses the raw value, before filtering. Example: current "12", inputType 3 and
	 * value "1a2" differ, so "12" is written again, selection, scroll and limits are rechecked,
	 * the listener fires and true is returned. An exact match returns false without touching
	 * anything.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)Z",
		garbageValue = "43"
	)
	public boolean setText(String value, byte dummy) {
		String current = this.text.getText((byte)0);
		if (!current.equals(value)) {
			value = filterAllowedChars(value, (byte)52);
			this.text.setText(value, 1398554069);
			setSelection(this.selectionEnd, this.cursorIndex, (byte)108);
			setScroll(this.scrollX, this.scrollY, -21890580);
			enforceLimits(1841298139);
			fireAction(this, 1109244663);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Single-character backspace at cursorIndex - 1; a selection is deleted instead, and nothing
	 * happens at index 0.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-610397123"
	)
	public void removeCharBeforeCursor(int dummy) {
		if (!deleteSelection(this, -1787936576) && this.cursorIndex > 0) {
			int index = Font2.removeAt(this.text, this.cursorIndex - 1, -2107090462);
			fireAction(this, 1109244663);
			setSelection(index, index, (byte)73);
		}

	}

	@ObfuscatedName("aw")
	@ObfuscatedSignature(
		signature = "(IB)V",
		garbageValue = "97"
	)
	public void setFlagValue(int flag, byte dummy) {
		this.text.setFlag(flag, 63880644);
	}

	/**
	 * Writes straight to the buffer, with no filtering, selection update, limits or listener call;
	 * always true.
	 */
	@ObfuscatedName("ax")
	boolean setTextRaw(String str, int dummy) {
		this.text.setText(str, 249963291);
		return true;
	}

	/**
	 * Focus can only turn on while editable is true. Losing focus collapses the selection, and
	 * because focused is already false, setSelection stores the values unclamped. Returns whether
	 * focus changed.
	 */
	@ObfuscatedName("ay")
	public boolean setActive(boolean active, int dummy) {
		active = active && this.editable;
		boolean changed = this.focused != active;
		this.focused = active;
		if (!this.focused) {
			setSelection(-223112705 * this.inputType, this.inputType * -223112705, (byte)14);
		}

		return changed;
	}

	/**
	 * Central point for moving the selection. While focused, both ends are capped at the text
	 * length; only the upper bound is enforced. Blink reset and scrollToCursor run only when the
	 * cursor end moves, and the change listener fires on any change. Example: length 5 and
	 * setSelection(9,2) store anchor 5 and cursor 2.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(IIB)Z",
		garbageValue = "14"
	)
	public boolean setSelection(int start, int end, byte dummy) {
		if (!isFocused((byte)-121)) {
			this.selectionEnd = start;
			this.cursorIndex = end;
			return false;
		} else {
			if (start > this.text.getLength((byte)-65)) {
				start = this.text.getLength((byte)-128);
			}

			if (end > this.text.getLength((byte)-118)) {
				end = this.text.getLength((byte)-91);
			}

			boolean changed = this.selectionEnd != start || end != this.cursorIndex;
			this.selectionEnd = start;
			if (end != this.cursorIndex) {
				this.cursorIndex = end;
				this.blinkTimer = 0;
				scrollToCursor((byte)-27);
			}

			if (changed && this.changeListener != null) {
				this.changeListener.onChange(523602495);
			}

			return changed;
		}
	}

	/**
	 * Does nothing without a selection; otherwise copy runs before deleteSelection so the text
	 * reaches the clipboard before it is removed.
	 */
	@ObfuscatedName("ba")
	public void cut(Clipboard clipboard, int dummy) {
		if (hasSelection((byte)13)) {
			copy(this, clipboard, (byte)64);
			deleteSelection(this, 1100037109);
		}

	}

	/**
	 * Returns the live buffer; edits made through it skip filtering, limits and listeners.
	 */
	@ObfuscatedName("bb")
	@ObfuscatedSignature(
		signature = "(I)Lqd;",
		garbageValue = "-1596476442"
	)
	public Font2 getText(int dummy) {
		return this.text;
	}

	@ObfuscatedName("bc")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "117600026"
	)
	public void moveToEnd(boolean extend, int dummy) {
		setCursorTo(this.text.getLength((byte)-99), extend, 133577075);
	}

	/**
	 * Moves through text.clampIndex with a delta of -1, the same call pageUp and pageDown make
	 * with a page of lines.
	 */
	@ObfuscatedName("bd")
	@ObfuscatedSignature(
		signature = "(ZB)V",
		garbageValue = "35"
	)
	public void moveUp(boolean extend, byte dummy) {
		if (this.cursorIndex > 0) {
			setCursorTo(this.text.clampIndex(this.cursorIndex, -1, -1078052244), extend, 133577075);
		}

	}

	/**
	 * Only string content is taken. It is filtered, replaces any selection and is inserted at the
	 * cursor; the returned pair becomes the selection. An exception caught here leaves any work
	 * done before it, such as a deleted selection, in place.
	 */
	@ObfuscatedName("be")
	@ObfuscatedSignature(
		signature = "(Ljava/awt/datatransfer/Clipboard;I)V",
		garbageValue = "1813867561"
	)
	public void paste(Clipboard clipboard, int dummy) {
		Transferable contents = clipboard.getContents((Object)null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String pasted = (String)contents.getTransferData(DataFlavor.stringFlavor);
				pasted = filterAllowedChars(pasted, (byte)11);
				deleteSelection(this, -642017943);
				EditResult result = this.text.insertText(pasted, this.cursorIndex, this.wrapLimit, 1777395016);
				setSelection(result.getValue(1323501024), result.getValue(1001868236), (byte)39);
				enforceLimits(1927008280);
				fireAction(this, 1109244663);
			} catch (Exception e) {
				// clipboard contents that cannot be read are ignored
			}

		}
	}

	/**
	 * Jumps to the start of the word holding the character before the cursor. Example: in "foo
	 * bar", from 5 the range for index 4 is (4,7), so the cursor goes to 4; from 4 the range for
	 * index 3 is (0,3), so it goes to 0.
	 */
	@ObfuscatedName("bf")
	@ObfuscatedSignature(
		signature = "(ZB)V",
		garbageValue = "70"
	)
	public void moveToPreviousLine(boolean extend, byte dummy) {
		if (this.cursorIndex > 0) {
			IntPoint word = getWordRange(this, this.cursorIndex - 1, (byte)59);
			setCursorTo((Integer)word.first, extend, 133577075);
		}

	}

	/**
	 * Line bounds come from getLineRange, which splits only on '\n'.
	 */
	@ObfuscatedName("bg")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "1567615802"
	)
	public void moveToLineStart(boolean extend, int dummy) {
		IntPoint line = getLineRange(this.cursorIndex, -348244792);
		setCursorTo((Integer)line.first, extend, 133577075);
	}

	/**
	 * With a selection and no extend, the selection collapses to its right edge instead of
	 * stepping. Otherwise the cursor advances one place if it is not already at the end.
	 */
	@ObfuscatedName("bh")
	@ObfuscatedSignature(
		signature = "(ZB)V",
		garbageValue = "0"
	)
	public void moveForward(boolean extend, byte dummy) {
		if (hasSelection((byte)31) && !extend) {
			setCursorTo(Math.max(this.selectionEnd, this.cursorIndex), extend, 133577075);
		} else if (this.cursorIndex < this.text.getLength((byte)-90)) {
			setCursorTo(this.cursorIndex + 1, extend, 133577075);
		}

	}

	/**
	 * Reads a run from displayText, not text; an empty run or empty string leaves the clipboard
	 * untouched.
	 */
	@ObfuscatedName("bi")
	public void copyDisplaySelection(Clipboard clipboard, byte dummy) {
		GlyphRun run = this.displayText.getGlyphRun(-805232013 * this.selectMode, -223112705 * this.inputType, (byte)-51);
		if (!run.isEmpty(1692861657)) {
			String selected = run.getString(55209386);
			if (!selected.isEmpty()) {
				clipboard.setContents(new StringSelection(selected), (ClipboardOwner)null);
			}

		}
	}

	@ObfuscatedName("bj")
	public void moveToStart(boolean extend, int dummy) {
		setCursorTo(0, extend, 133577075);
	}

	@ObfuscatedName("bk")
	@ObfuscatedSignature(
		signature = "(Lne;I)V",
		garbageValue = "-1980020838"
	)
	public void setActionListener(TextListener listener, int dummy) {
		this.actionListener = listener;
	}

	/**
	 * Returns the run between selectionEnd and cursorIndex, which is the current selection.
	 */
	@ObfuscatedName("bl")
	@ObfuscatedSignature(
		signature = "(I)Lqx;",
		garbageValue = "-2135530826"
	)
	public GlyphRun getCurrentLine(int dummy) {
		return this.text.getGlyphRun(this.selectionEnd, this.cursorIndex, (byte)59);
	}

	/**
	 * Keeps the caret's x from the glyph run up to the cursor and looks up the index at y =
	 * viewHeight + scrollY, just past the visible bottom edge.
	 */
	@ObfuscatedName("bm")
	@ObfuscatedSignature(
		signature = "(ZB)V",
		garbageValue = "-127"
	)
	public void moveDownToColumn(boolean extend, byte dummy) {
		GlyphRun run = this.text.getGlyphRun(0, this.cursorIndex, (byte)-103);
		IntPoint bounds = run.getBounds(1721133701);
		setCursorTo(this.text.getIndexAt((Integer)bounds.first, this.viewHeight + this.scrollY, 1111638528), extend, 133577075);
	}

	/**
	 * Steps up one line height and stops at 0. It assigns scrollY directly, so it skips
	 * setScroll's focus check and maximum.
	 */
	@ObfuscatedName("bn")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-619205972"
	)
	public void scrollUp(int dummy) {
		this.scrollY = Math.max(0, this.scrollY - this.text.getLineHeight(-522989279));
	}

	@ObfuscatedName("bo")
	public void scrollToEnd(boolean extend, short dummy) {
		if (this.blinkTimer * 405424031 < this.text.getLineCount((byte)-57)) {
			setCursorTo(this.text.removeRange(this.scrollX * 881660999, 1, -2074437804), extend, 133577075);
		}

	}

	@ObfuscatedName("bp")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "-1272915572"
	)
	public void pageDown(boolean extend, int dummy) {
		if (this.cursorIndex < this.text.getLength((byte)-29)) {
			int lines = getLinesPerPage(1635835271);
			setCursorTo(this.text.clampIndex(this.cursorIndex, lines, -2116595679), extend, 133577075);
		}

	}

	/**
	 * Turns a press into a buffer index: unfocused always uses index 0; focused adds the scroll
	 * offset and subtracts the origin from getViewRange before asking the buffer. The flags then
	 * pick word selection, shift extension, a plain click, or a repeated-click upgrade.
	 */
	@ObfuscatedName("bq")
	@ObfuscatedSignature(
		signature = "(IIZZI)V",
		garbageValue = "1465602143"
	)
	public void handleMousePress(int mouseX, int mouseY, boolean wordSelect, boolean extend, int dummy) {
		boolean consumed = false;
		int index;
		if (!this.focused) {
			index = 0;
		} else {
			mouseX += this.scrollX;
			mouseY += this.scrollY;
			IntPoint origin = getViewRange(-1486493147);
			index = this.text.getIndexAt(mouseX - (Integer)origin.first, mouseY - (Integer)origin.second, 1111638528);
		}

		// Extends from the word around the anchor to the word around the click, so both words stay
		// fully selected.
		if (wordSelect && extend) {
			this.selectMode = -797864399;
			IntPoint word = getWordRange(this, index, (byte)118);
			IntPoint anchorWord = getWordRange(this, this.selectionStart, (byte)2);
			selectRange(anchorWord, word, (byte)55);
		} else if (wordSelect) {
			this.selectMode = -797864399;
			IntPoint word = getWordRange(this, index, (byte)37);
			setSelection((Integer)word.first, (Integer)word.second, (byte)64);
			this.selectionStart = (Integer)word.first;
		} else if (extend) {
			setSelection(this.selectionStart, index, (byte)119);
		} else {
			// a repeated click on the same spot selects the word, then the whole line
			if (this.dragState * -729918059 > 0 && index == this.selectionStart) {
				// An empty selection means this is the first repeat, so the word is chosen; an
				// existing range means a word is already selected, so the whole line is chosen.
				if (this.selectionEnd == this.cursorIndex) {
					this.selectMode = -797864399;
					IntPoint word = getWordRange(this, index, (byte)80);
					setSelection((Integer)word.first, (Integer)word.second, (byte)86);
				} else {
					this.selectMode = -1595728798;
					IntPoint line = getLineRange(index, 1556737961);
					setSelection((Integer)line.first, (Integer)line.second, (byte)54);
				}
			} else {
				// A plain click collapses the selection there and records the anchor for later
				// shift-clicks and drags.
				this.selectMode = 0;
				setSelection(index, index, (byte)102);
				this.selectionStart = index;
			}

			// Restarted after every press in this branch, so tickBlink times the window for the
			// next repeated click.
			this.dragState = 1688770421;
		}

	}

	/**
	 * Jumps to the end of the word after the cursor. Example: in "foo bar", from 2 the range for
	 * index 3 ends at 3; from 3 the range for index 4 ends at 7.
	 */
	@ObfuscatedName("br")
	@ObfuscatedSignature(
		signature = "(ZB)V",
		garbageValue = "14"
	)
	public void moveToNextLine(boolean extend, byte dummy) {
		if (this.cursorIndex < this.text.getLength((byte)-72)) {
			IntPoint word = getWordRange(this, this.cursorIndex + 1, (byte)68);
			setCursorTo((Integer)word.second, extend, 133577075);
		}

	}

	@ObfuscatedName("bs")
	@ObfuscatedSignature(
		signature = "(Lne;I)V",
		garbageValue = "164183097"
	)
	public void setChangeListener(TextListener listener, int dummy) {
		this.changeListener = listener;
	}

	/**
	 * Works only while focused and editable, and maps coordinates the same way handleMousePress
	 * does. Character mode moves the cursor with the anchor fixed; word and line modes grow the
	 * selection from the unit around selectionStart to the unit around the pointer. Any other mode
	 * does nothing.
	 */
	@ObfuscatedName("bt")
	@ObfuscatedSignature(
		signature = "(IIB)V",
		garbageValue = "81"
	)
	public void handleMouseDrag(int mouseX, int mouseY, byte dummy) {
		if (this.focused && isEditorEditable(this, -1767921415)) {
			mouseX += this.scrollX;
			mouseY += this.scrollY;
			IntPoint origin = getViewRange(-1710576639);
			int index = this.text.getIndexAt(mouseX - (Integer)origin.first, mouseY - (Integer)origin.second, 1111638528);
			switch(this.selectMode * -817034543) {
			case 0:
				setSelection(this.selectionEnd, index, (byte)126);
				return;
			case 1:
				IntPoint anchorWord = getWordRange(this, this.selectionStart, (byte)95);
				IntPoint word = getWordRange(this, index, (byte)9);
				selectRange(anchorWord, word, (byte)75);
				return;
			case 2:
				IntPoint anchorLine = getLineRange(this.selectionStart, -689378974);
				IntPoint line = getLineRange(index, -1948680037);
				selectRange(anchorLine, line, (byte)110);
			}

		}
	}

	/**
	 * Moves up by the page size from getLinesPerPage; no move happens at index 0.
	 */
	@ObfuscatedName("bu")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "-1647122091"
	)
	public void pageUp(boolean extend, int dummy) {
		if (this.cursorIndex > 0) {
			int lines = getLinesPerPage(1635835271);
			setCursorTo(this.text.clampIndex(this.cursorIndex, -lines, 285049068), extend, 133577075);
		}

	}

	@ObfuscatedName("bv")
	@ObfuscatedSignature(
		signature = "(ZS)V",
		garbageValue = "-3270"
	)
	public void moveDown(boolean extend, short dummy) {
		if (this.cursorIndex < this.text.getLength((byte)-57)) {
			setCursorTo(this.text.clampIndex(this.cursorIndex, 1, -2074437804), extend, 133577075);
		}

	}

	/**
	 * The upper bound here is content height minus viewHeight, one less than the maximum setScroll
	 * allows; focus is not checked.
	 */
	@ObfuscatedName("bw")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "245815557"
	)
	public void scrollDown(int dummy) {
		int maxScroll = Math.max(0, this.text.getMaxY((byte)0) - this.viewHeight);
		this.scrollY = Math.min(maxScroll, this.scrollY + this.text.getLineHeight(956996790));
	}

	@ObfuscatedName("bx")
	public void moveToColumnTop(boolean extend, byte dummy) {
		GlyphRun run = this.displayText.getGlyphRun(0, this.scrollY * -258681469, (byte)-29);
		IntPoint bounds = run.getBounds(1721133701);
		setCursorTo(this.text.getIndexAt((Integer)bounds.first, this.viewWidth * 456847433, 1111638528), extend, 133577075);
	}

	@ObfuscatedName("by")
	@ObfuscatedSignature(
		signature = "(I)Lqd;",
		garbageValue = "-319335341"
	)
	public Font2 getDisplayText(int dummy) {
		return this.displayText;
	}

	@ObfuscatedName("bz")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "-660522825"
	)
	public void moveToLineEnd(boolean extend, int dummy) {
		IntPoint line = getLineRange(this.cursorIndex, 2077637423);
		setCursorTo((Integer)line.second, extend, 133577075);
	}

	/**
	 * Example for type 4: '7', 'k' and 'B' are accepted, while 'x' and '.' are rejected. Types
	 * outside 1..4 accept every character.
	 */
	@ObfuscatedName("ca")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "-1906837505"
	)
	boolean isAllowedChar(int chr, int dummy) {
		switch(this.inputType) {
		case 1:
			return AlphabeticCheck.isAlphabetic((char)chr, -908008962);
		case 2:
			return ChatMessage2.isValidChatChar((char)chr, -24245568);
		case 3:
			return FrameShape.isNumeric((char)chr, -69070310);
		case 4:
			// digits plus the k/m/b amount suffixes
			char c = (char)chr;
			if (FrameShape.isNumeric(c, 1560410503)) {
				return true;
			} else if (c != 'k' && c != 'K' && c != 'm' && c != 'M' && c != 'b' && c != 'B') {
				return false;
			} else {
				return true;
			}
		default:
			return true;
		}
	}

	@ObfuscatedName("cb")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-1923847940"
	)
	public int getScrollX(int dummy) {
		return this.scrollX;
	}

	/**
	 * Both arguments are ranges. When the target starts before the anchor range, the selection
	 * runs from the anchor's end back to the target's start; otherwise from the anchor's start to
	 * the target's end. Example: anchor (4,7), target (0,3) gives setSelection(7,0).
	 */
	@ObfuscatedName("cc")
	@ObfuscatedSignature(
		signature = "(Ltj;Ltj;B)V",
		garbageValue = "55"
	)
	void selectRange(IntPoint from, IntPoint to, byte dummy) {
		if ((Integer)to.first < (Integer)from.first) {
			setSelection((Integer)from.second, (Integer)to.first, (byte)52);
		} else {
			setSelection((Integer)from.first, (Integer)to.second, (byte)36);
		}

	}

	/**
	 * Builds a box around the caret reaching 10 to the left, 20 wide, 3 above and lineHeight + 6
	 * tall, then scrolls only as far as needed to show it. Example: caret x 300, view 200, scrollX
	 * 0 gives right 310, so newScrollX is 110. A caret at x 5 gives -5, which setScroll clamps to
	 * 0.
	 */
	@ObfuscatedName("cd")
	@ObfuscatedSignature(
		signature = "(B)V",
		garbageValue = "-27"
	)
	void scrollToCursor(byte dummy) {
		GlyphRun run = this.text.getGlyphRun(0, this.cursorIndex, (byte)37);
		IntPoint bounds = run.getBounds(1721133701);
		int lineHeight = this.text.getLineHeight(1118351882);
		int left = (Integer)bounds.first - 10;
		int right = left + 20;
		int top = (Integer)bounds.second - 3;
		int bottom = top + lineHeight + 6;
		int viewLeft = this.scrollX;
		int viewRight = viewLeft + this.viewWidth;
		int viewTop = this.scrollY;
		int viewBottom = viewTop + this.viewHeight;
		int newScrollX = this.scrollX;
		int newScrollY = this.scrollY;
		if (left < viewLeft) {
			newScrollX = left;
		} else if (right > viewRight) {
			newScrollX = right - this.viewWidth;
		}

		if (top < viewTop) {
			newScrollY = top;
		} else if (bottom > viewBottom) {
			newScrollY = bottom - this.viewHeight;
		}

		setScroll(newScrollX, newScrollY, 1156345876);
	}

	@ObfuscatedName("ce")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "13"
	)
	boolean hasSelection(byte dummy) {
		return this.selectionEnd != this.cursorIndex;
	}

	/**
	 * Keeps allowed characters in their order. Example: inputType 3 turns "a1b2" into "12". With
	 * no filter every character is kept and the result equals the input.
	 */
	@ObfuscatedName("cf")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)Ljava/lang/String;",
		garbageValue = "52"
	)
	String filterAllowedChars(String str, byte dummy) {
		StringBuilder builder = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); ++i) {
			char c = str.charAt(i);
			if (isAllowedChar(c, 536723580)) {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	/**
	 * Reported by the buffer; enforceLimits trims against it and isMultiLine compares it with 1.
	 */
	@ObfuscatedName("cg")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-304532023"
	)
	public int getCapacity(int dummy) {
		return this.text.getCapacity(297333828);
	}

	/**
	 * Every cursor movement goes through here: extend keeps the current anchor, otherwise the
	 * selection collapses at index.
	 */
	@ObfuscatedName("ch")
	@ObfuscatedSignature(
		signature = "(IZI)V",
		garbageValue = "133577075"
	)
	void setCursorTo(int index, boolean extend, int dummy) {
		if (extend) {
			setSelection(this.selectionEnd, index, (byte)30);
		} else {
			setSelection(index, index, (byte)45);
		}

	}

	@ObfuscatedName("ci")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-2045755560"
	)
	public int getRowCount(int dummy) {
		return this.text.getLineCount((byte)48);
	}

	@ObfuscatedName("cj")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "1429463424"
	)
	public int getColumnCount(int dummy) {
		return this.text.getLengthLimit(-711591808);
	}

	/**
	 * Does nothing and returns false while unfocused. Cuts text beyond maxLength, then cuts again
	 * if the buffer's size exceeds capacity. After a cut both selection ends are capped at the new
	 * length. Example: focused, maxLength 3, "hello" with cursor and anchor at 5 becomes "hel"
	 * with both at 3. Callers fire the action listener themselves.
	 */
	@ObfuscatedName("ck")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "1841298139"
	)
	boolean enforceLimits(int dummy) {
		if (!isFocused((byte)-23)) {
			return false;
		} else {
			boolean changed = false;
			if (this.text.getLength((byte)-120) > this.maxLength) {
				this.text.removeRange(this.maxLength, this.text.getLength((byte)-25), 480905994);
				changed = true;
			}

			int capacity = this.getCapacity(-304532023);
			if (this.text.getSize((short)273) > capacity) {
				int cutIndex = this.text.clampIndex(0, capacity, 1628012020) - 1;
				this.text.removeRange(cutIndex, this.text.getLength((byte)1), 1417465704);
				changed = true;
			}

			if (changed) {
				int cursor = this.cursorIndex;
				int end = this.selectionEnd;
				int length = this.text.getLength((byte)-31);
				if (this.cursorIndex > length) {
					cursor = length;
				}

				if (this.selectionEnd > length) {
					end = length;
				}

				this.setSelection(end, cursor, (byte)104);
			}

			return changed;
		}
	}

	/**
	 * With the 60-tick cycle, ticks 0..29 show the caret and 30..59 hide it, and only while
	 * editable.
	 */
	@ObfuscatedName("cl")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "2"
	)
	public boolean isCaretVisible(byte dummy) {
		return isEditorEditable(this, -1767921415) && this.blinkTimer % 60 < 30;
	}

	@ObfuscatedName("cm")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "224006048"
	)
	public int getCursorIndex(int dummy) {
		return this.cursorIndex;
	}

	@ObfuscatedName("cn")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-1411263892"
	)
	public int getMaxRows(int dummy) {
		return this.text.getMaxRows(-1765649065);
	}

	@ObfuscatedName("co")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-2138276482"
	)
	public int getInputType(int dummy) {
		return this.inputType;
	}

	@ObfuscatedName("cp")
	public int getDragState(int dummy) {
		return this.dragState * 33899273;
	}

	@ObfuscatedName("cq")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "0"
	)
	public int getAnchorIndex(byte dummy) {
		return 136645947 * this.anchorIndex;
	}

	@ObfuscatedName("cr")
	public int getLength(int dummy) {
		return this.text.getLength((byte)48);
	}

	/**
	 * Uses the same whitespace scan as getWordRange, but reads characters from displayText; the
	 * upper bound comes from text.getLineCount.
	 */
	@ObfuscatedName("cs")
	@ObfuscatedSignature(
		signature = "(IB)Ltj;"
	)
	IntPoint getDisplayWordRange(int i, byte dummy) {
		int count = this.text.getLineCount((byte)-98);
		int start = 0;
		int end = count;

		int j;
		for (j = i; j > 0; --j) {
			if (isWhitespace(this, this.displayText.getCharAt(j - 1, 612431775).value, 405724614)) {
				start = j;
				break;
			}
		}

		for (j = i; j < count; ++j) {
			if (isWhitespace(this, this.displayText.getCharAt(j, 294109844).value, 405724614)) {
				end = j;
				break;
			}
		}

		return new IntPoint(start, end);
	}

	@ObfuscatedName("ct")
	public int getCursorOffset(int dummy) {
		return this.cursorIndex * 8925965;
	}

	/**
	 * The focus test that setScroll, setSelection and enforceLimits check before clamping.
	 */
	@ObfuscatedName("cu")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "-121"
	)
	public boolean isFocused(byte dummy) {
		return this.focused;
	}

	/**
	 * Integer division: a view shorter than one line gives 0, so pageUp and pageDown then pass a
	 * delta of 0.
	 */
	@ObfuscatedName("cv")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "1635835271"
	)
	int getLinesPerPage(int dummy) {
		return this.viewHeight / this.text.getLineHeight(-1370835716);
	}

	/**
	 * Finds the '\n'-delimited line around i: the start is just after the previous newline, the
	 * end is the index of the next one. Example: "ab\ncd" with i 4 gives (3,5); with no newline
	 * the range is (0,length).
	 */
	@ObfuscatedName("cw")
	@ObfuscatedSignature(
		signature = "(II)Ltj;",
		garbageValue = "1556737961"
	)
	IntPoint getLineRange(int i, int dummy) {
		int length = this.text.getLength((byte)-50);
		int start = 0;
		int end = length;

		int j;
		for (j = i; j > 0; --j) {
			if (this.text.getCharAt(j - 1, -210969196).value == '\n') {
				start = j;
				break;
			}
		}

		for (j = i; j < length; ++j) {
			if (this.text.getCharAt(j, 378372065).value == '\n') {
				end = j;
				break;
			}
		}

		return new IntPoint(start, end);
	}

	@ObfuscatedName("cx")
	public boolean isEditable(int dummy) {
		return this.editable;
	}

	@ObfuscatedName("cy")
	public boolean isNewlineOrTab(int chr) {
		return chr == 785789957 || chr == '\n' || chr == '\t';
	}

	@ObfuscatedName("cz")
	public boolean isEnabled(byte dummy) {
		return this.enabled;
	}

	@ObfuscatedName("da")
	boolean setCursorAndSelection(int selStart, int cursor) {
		boolean changed = this.maxLength * -104110291 != selStart || cursor != this.selectMode * -1607259281;
		this.dragState = selStart * 1440528165;
		this.cursorIndex = cursor * 698816753;
		changed |= setScroll(33899273 * this.selectMode, this.blinkTimer * 960808629, 1544718742);
		return changed;
	}

	/**
	 * Column and row the buffer reports for the view size; the mouse handlers subtract them from
	 * the scrolled pointer position.
	 */
	@ObfuscatedName("dp")
	@ObfuscatedSignature(
		signature = "(I)Ltj;",
		garbageValue = "-1486493147"
	)
	IntPoint getViewRange(int dummy) {
		int column = this.text.getColumnAt(this.viewWidth, (byte)93);
		int row = this.text.getRowAt(this.viewHeight, 918134957);
		return new IntPoint(column, row);
	}

	/**
	 * Clears only enabled; editable and focused keep their values.
	 */
	@ObfuscatedName("dv")
	void disable(int dummy) {
		this.enabled = false;
	}

	@ObfuscatedName("lr")
	boolean isAllowedCharForMode(int chr) {
		switch(this.inputType * -1848146468) {
		case 1:
			return AlphabeticCheck.isAlphabetic((char)chr, 283542485);
		case 2:
			return ChatMessage2.isValidChatChar((char)chr, 2123195523);
		case 3:
			return FrameShape.isNumeric((char)chr, 1588902857);
		case 4:
			char c = (char)chr;
			if (FrameShape.isNumeric(c, 738620591)) {
				return true;
			} else if (c != 1011389277 && c != -618744310 && c != 'm' && c != 1024192580 && c != 1767109308 && c != 'B') {
				return false;
			} else {
				return true;
			}
		default:
			return true;
		}
	}

	/**
	 * Returns the editor's fixed selection end.
	 */
	@ObfuscatedName("ze")
	@ObfuscatedSignature(
		signature = "(Lns;I)I"
	)
	public static int getSelectionEnd(TextEditor contents, int dummy) {
		return contents == null ? contents.getCursorOffset(dummy) : contents.selectionEnd;
	}

	/**
	 * Static form of cut: copy first, then delete, only when a selection exists.
	 */
	@ObfuscatedName("yb")
	@ObfuscatedSignature(
		signature = "(Lns;Ljava/awt/datatransfer/Clipboard;I)V"
	)
	public static void cutText(TextEditor contents, Clipboard clipboard, int dummy) {
		if (contents == null) {
			contents.cut(clipboard, dummy);
		} else if (contents.hasSelection((byte)13)) {
			copy(contents, clipboard, (byte)64);
			deleteSelection(contents, 1100037109);
		}

	}

	/**
	 * Writes displayText directly, with no filtering, limits or listeners; always true.
	 */
	@ObfuscatedName("yo")
	@ObfuscatedSignature(
		signature = "(Lns;Ljava/lang/String;I)Z"
	)
	public static boolean setDisplayText(TextEditor contents, String str, int dummy) {
		if (contents == null) {
			contents.setTextRaw(str, dummy);
		}

		contents.displayText.setText(str, 249963291);
		return true;
	}

	/**
	 * Each lightness threshold passed halves saturation once more. The result packs light/2 in the
	 * low 7 bits, sat/32 from bit 7 and hue/4 from bit 10. Example: hue 128, sat 200, light 200
	 * halves saturation twice to 50, giving 1<<7 + 32<<10 + 100 = 32996.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(IIII)I",
		garbageValue = "61336381"
	)
	static int packHslColor(int hue, int sat, int light, int dummy) {
		// brighter colours keep less saturation
		if (light > 179) {
			sat /= 2;
		}

		if (light > 192) {
			sat /= 2;
		}

		if (light > 217) {
			sat /= 2;
		}

		if (light > 243) {
			sat /= 2;
		}

		int packed = (sat / 32 << 7) + (hue / 4 << 10) + light / 2;
		return packed;
	}

	@ObfuscatedName("bu")
	@ObfuscatedSignature(
		signature = "(Lns;I)I"
	)
	public static int getScrollY(TextEditor contents, int dummy) {
		return contents == null ? contents.getLength(dummy) : contents.scrollY;
	}

	/**
	 * With a selection, a call that is not extending and whose third argument is 255 collapses to
	 * the left edge. Any other third argument returns without moving. With no selection, or when
	 * extending, the cursor steps one left if it is above 0.
	 */
	@ObfuscatedName("cf")
	@ObfuscatedSignature(
		signature = "(Lns;ZS)V"
	)
	public static void moveBackward(TextEditor contents, boolean extend, short dummy) {
		if (contents == null) {
			contents.scrollToEnd(extend, dummy);
		}

		if (contents.hasSelection((byte)113)) {
			if (dummy != 255) {
				return;
			}

			if (!extend) {
				contents.setCursorTo(Math.min(contents.selectionEnd, contents.cursorIndex), extend, 133577075);
				return;
			}
		}

		if (contents.cursorIndex > 0) {
			contents.setCursorTo(contents.cursorIndex - 1, extend, 133577075);
		}

	}

	/**
	 * Inserts through the buffer with no filter check and no selection handling. It returns true
	 * and fires the listener only when enforceLimits trimmed something, so an insert that needs no
	 * trim notifies no one.
	 */
	@ObfuscatedName("cn")
	@ObfuscatedSignature(
		signature = "(Lns;IB)Z"
	)
	public static boolean insertCharAt(TextEditor contents, int chr, byte dummy) {
		if (contents == null) {
			contents.insertChar(chr, dummy);
		}

		contents.text.insertAt(chr, 973840843);
		if (contents.enforceLimits(-118816818)) {
			fireAction(contents, 1109244663);
			return true;
		} else {
			return false;
		}
	}

	@ObfuscatedName("cs")
	@ObfuscatedSignature(
		signature = "(Lns;I)I"
	)
	public static int getMaxLength(TextEditor contents, int dummy) {
		if (contents == null) {
			contents.getDragState(dummy);
		}

		return contents.maxLength;
	}

	/**
	 * Keeps the caret's x and looks up the index at y = scrollY, the top edge of the view.
	 */
	@ObfuscatedName("em")
	@ObfuscatedSignature(
		signature = "(Lns;ZB)V"
	)
	public static void moveToViewTop(TextEditor contents, boolean extend, byte dummy) {
		if (contents == null) {
			contents.moveToColumnTop(extend, dummy);
		} else {
			GlyphRun run = contents.text.getGlyphRun(0, contents.cursorIndex, (byte)-29);
			IntPoint bounds = run.getBounds(1721133701);
			contents.setCursorTo(contents.text.getIndexAt((Integer)bounds.first, contents.scrollY, 1111638528), extend, 133577075);
		}

	}

	/**
	 * Returns false with no selection, and the delete methods rely on that to decide whether to
	 * remove characters themselves. Otherwise it removes the range, fires the action listener and
	 * collapses at the index removeRange returns.
	 */
	@ObfuscatedName("fe")
	@ObfuscatedSignature(
		signature = "(Lns;I)Z"
	)
	public static boolean deleteSelection(TextEditor contents, int dummy) {
		if (contents == null) {
			contents.filterDisplayText(dummy);
		}

		if (!contents.hasSelection((byte)114)) {
			return false;
		} else {
			int index = contents.text.removeRange(contents.selectionEnd, contents.cursorIndex, 692636994);
			fireAction(contents, 1109244663);
			contents.setSelection(index, index, (byte)26);
			return true;
		}
	}

	/**
	 * A word is bounded by space, '\n' or '\t'. The start is the index after the last whitespace
	 * before i, the end is the first whitespace at or after i. Example: "foo bar" with i 5 gives
	 * (4,7); with i 3, on the space, it gives (0,3).
	 */
	@ObfuscatedName("hg")
	@ObfuscatedSignature(
		signature = "(Lns;IB)Ltj;"
	)
	public static IntPoint getWordRange(TextEditor contents, int i, byte dummy) {
		if (contents == null) {
			return contents.getDisplayWordRange(i, dummy);
		} else {
			int length = contents.text.getLength((byte)-98);
			int start = 0;
			int end = length;

			int j;
			for (j = i; j > 0; --j) {
				if (isWhitespace(contents, contents.text.getCharAt(j - 1, 612431775).value, 405724614)) {
					start = j;
					break;
				}
			}

			for (j = i; j < length; ++j) {
				if (isWhitespace(contents, contents.text.getCharAt(j, 294109844).value, 405724614)) {
					end = j;
					break;
				}
			}

			return new IntPoint(start, end);
		}
	}

	/**
	 * More than one unit of capacity counts as multi-line.
	 */
	@ObfuscatedName("ix")
	@ObfuscatedSignature(
		signature = "(Lns;I)Z"
	)
	public static boolean isMultiLine(TextEditor contents, int dummy) {
		if (contents == null) {
			contents.isNewlineOrTab(dummy);
		}

		return contents.getCapacity(-304532023) > 1;
	}

	/**
	 * Copies the selected run of text; an empty run or empty string leaves the clipboard
	 * unchanged. No ClipboardOwner is registered.
	 */
	@ObfuscatedName("ja")
	@ObfuscatedSignature(
		signature = "(Lns;Ljava/awt/datatransfer/Clipboard;B)V"
	)
	public static void copy(TextEditor contents, Clipboard clipboard, byte dummy) {
		if (contents == null) {
			contents.copyDisplaySelection(clipboard, dummy);
		} else {
			GlyphRun run = contents.text.getGlyphRun(contents.selectionEnd, contents.cursorIndex, (byte)-51);
			if (!run.isEmpty(1692861657)) {
				String selected = run.getString(55209386);
				if (!selected.isEmpty()) {
					clipboard.setContents(new StringSelection(selected), (ClipboardOwner)null);
				}

			}
		}
	}

	/**
	 * Editability requires enabled. Losing it collapses the selection at the cursor but leaves
	 * focused as it is. Returns whether editable changed.
	 */
	@ObfuscatedName("jk")
	@ObfuscatedSignature(
		signature = "(Lns;ZI)Z"
	)
	public static boolean setEditable(TextEditor contents, boolean editable, int dummy) {
		if (contents == null) {
			contents.setActive(editable, dummy);
		}

		editable = editable && contents.enabled;
		boolean changed = editable != contents.editable;
		contents.editable = editable;
		if (!contents.editable) {
			contents.setSelection(contents.cursorIndex, contents.cursorIndex, (byte)14);
		}

		return changed;
	}

	@ObfuscatedName("nf")
	@ObfuscatedSignature(
		signature = "(Lns;B)Z"
	)
	public static boolean isEditorEnabled(TextEditor contents, byte dummy) {
		return contents == null ? contents.isEnabled(dummy) : contents.enabled;
	}

	/**
	 * Same range rule as isValidPosition: both coordinates in 0..2 before asking the buffer.
	 */
	@ObfuscatedName("ns")
	@ObfuscatedSignature(
		signature = "(Lns;IIB)Z"
	)
	public static boolean checkValidPosition(TextEditor contents, int x, int y, byte dummy) {
		if (contents == null) {
			return contents.isValidPosition(x, x, dummy);
		} else {
			boolean valid = true;
			if (x < 0 || x > 2) {
				valid = false;
			}

			if (y < 0 || y > 2) {
				valid = false;
			}

			return valid ? contents.text.isValid(x, y, 1855304857) : false;
		}
	}

	@ObfuscatedName("of")
	@ObfuscatedSignature(
		signature = "(Lns;I)Z"
	)
	public static boolean isEditorEditable(TextEditor contents, int dummy) {
		return contents == null ? contents.isEditable(dummy) : contents.editable;
	}

	/**
	 * Notifies the action listener only when one is set and the second argument is 1109244663, the
	 * value every call in this class passes.
	 */
	@ObfuscatedName("ow")
	@ObfuscatedSignature(
		signature = "(Lns;I)V"
	)
	public static void fireAction(TextEditor contents, int dummy) {
		if (contents == null) {
			contents.disable(dummy);
		}

		if (contents.actionListener != null) {
			if (dummy != 1109244663) {
				return;
			}

			contents.actionListener.onChange(-622314240);
		}

	}

	/**
	 * Uses the count IntUtil.countBits returns for the widget's flags as a number of steps, then
	 * walks up through parentId that many times via the widgets loader. Zero steps, or a missing
	 * parent on the way, gives null. Example: a count of 2 returns the grandparent.
	 */
	@ObfuscatedName("oy")
	@ObfuscatedSignature(
		signature = "(Lnq;I)Lnq;",
		garbageValue = "1055473595"
	)
	static Widget getNodeAt(Widget widget, int dummy) {
		int depth = IntUtil.countBits(IconSprite.getFlags(widget, -179774614), 342446280);
		if (depth == 0) {
			return null;
		} else {
			for (int i = 0; i < depth; ++i) {
				widget = IconType.widgets.getDefinitionWithLoad(widget.parentId, (byte)-108);
				if (widget == null) {
					return null;
				}
			}

			return widget;
		}
	}

	/**
	 * Static form of moveToStart: moves to index 0, extending the selection when asked.
	 */
	@ObfuscatedName("pt")
	@ObfuscatedSignature(
		signature = "(Lns;ZI)V"
	)
	public static void moveCursorToStart(TextEditor contents, boolean extend, int dummy) {
		if (contents == null) {
			contents.moveToStart(extend, dummy);
		}

		contents.setCursorTo(0, extend, 133577075);
	}

	/**
	 * Only space, '\n' and '\t' count, so '\r' and other characters stay inside words for
	 * getWordRange.
	 */
	@ObfuscatedName("sa")
	@ObfuscatedSignature(
		signature = "(Lns;II)Z",
		garbageValue = "405724614"
	)
	public static boolean isWhitespace(TextEditor contents, int chr, int dummy) {
		if (contents == null) {
			contents.setCursorAndSelection(chr, chr);
		}

		return chr == 32 || chr == '\n' || chr == '\t';
	}

	@ObfuscatedName("tj")
	@ObfuscatedSignature(
		signature = "(Lns;IB)V"
	)
	public static void setTabWidth(TextEditor contents, int value, byte dummy) {
		if (contents == null) {
			contents.clearDisplayText(value, dummy);
		} else {
			contents.anchorIndex = value * -1992670221;
		}

	}
}
