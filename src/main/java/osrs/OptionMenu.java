/*
 * Keeps a menu as parallel per-row arrays, with one reusable MenuEntryImpl wrapper per slot that
 * exposes a row through the Menu interface. Rows are appended by addEntry, inserted by
 * insertEntry, reordered by swapEntries or setMenuEntries and removed by removeMenuEntry, and each
 * of these keeps the arrays and the wrappers' index fields aligned. Layout runs from measure to
 * placeAt or placeSubMenu, which set menuX, menuY, menuWidth and menuHeight; indexAt, handleHover
 * and tryClick then hit-test against those values, passing a point to any open submenu first.
 * previousSize records the size last seen, so refreshEntries can clear handlers when rows are
 * dropped or post MenuEntryAdded when one row is appended.
 */
package osrs;

import java.util.Arrays;

import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.BeforeMenuRender;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vw")
public class OptionMenu implements Menu {

	/**
	 * True when assertions are off for this class, so each "!assertionsDisabled && ..."
	 * consistency check runs only when assertions are enabled.
	 */
	@ObfuscatedName("hf")
	public static final boolean assertionsDisabled = !OptionMenu.class.desiredAssertionStatus();

	/**
	 * Row whose submenu is open, or -1 for none; handleHover sets it, and collapseExpanded and
	 * resetExpanded clear it.
	 */
	@ObfuscatedName("aa")
	@ObfuscatedGetter(intValue = -2064708497)
	int expandedIndex;

	/**
	 * When true, measure adds 18 pixels of height for the title row and indexAt moves every row
	 * down 17 pixels.
	 */
	@ObfuscatedName("ab")
	boolean hasHeader;

	@ObfuscatedName("ac")
	public final int[] entryIds;

	@ObfuscatedName("ad")
	public final String[] targets;

	@ObfuscatedName("ae")
	public final String[] options;

	@ObfuscatedName("af")
	@ObfuscatedGetter(intValue = 1788236865)
	int menuHeight;

	@ObfuscatedName("ag")
	@ObfuscatedGetter(longValue = 3093000226942863233L)
	long hoverTime;

	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = 1117737661)
	int hoverIndex;

	@ObfuscatedName("aj")
	@ObfuscatedGetter(intValue = 615979633)
	int menuX;

	@ObfuscatedName("al")
	public final boolean[] defaults;

	@ObfuscatedName("am")
	public final int[] actionTypes;

	@ObfuscatedName("an")
	public final int[] intParams0s;

	@ObfuscatedName("ao")
	public final int[] intParams2s;

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "[Lvw;")
	public final OptionMenu[] subMenus;

	@ObfuscatedName("as")
	@ObfuscatedGetter(intValue = -1392142687)
	int menuY;

	@ObfuscatedName("au")
	public final int[] intParams1s;

	@ObfuscatedName("aw")
	@ObfuscatedGetter(intValue = -18684457)
	int menuWidth;

	@ObfuscatedName("ax")
	public final int[] actionIds;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = 809284913)
	public int size;

	/**
	 * Size at the last refreshEntries or notifyEntriesChanged call or direct edit; those two
	 * methods compare it with size to choose a notification.
	 */
	@ObfuscatedName("jc")
	public int previousSize;

	@ObfuscatedName("kk")
	public final int capacity;

	/**
	 * For slots in use, entries[i].index == i and storage == this; slots past size keep their
	 * wrappers so they can be reused.
	 */
	@ObfuscatedName("qk")
	public final MenuEntryImpl[] entries;

	public OptionMenu(boolean large) {
		// Every per-row array gets this length, which is the row limit for both addEntry and
		// insertEntry; wrappers are only created when a slot is first used.
		int length = large ? 500 : 64;
		size = 0;
		this.intParams0s = new int[length];
		this.intParams1s = new int[length];
		this.actionIds = new int[length];
		this.intParams2s = new int[length];
		this.actionTypes = new int[length];
		this.entryIds = new int[length];
		this.options = new String[length];
		this.targets = new String[length];
		this.subMenus = new OptionMenu[length];
		this.defaults = new boolean[length];
		this.capacity = length;
		entries = new MenuEntryImpl[this.capacity];
		hasHeader = true;
	}

	@ObfuscatedName("xz")
	public void clickAt(int x, int y) {
		tryClick(x, y, (byte) -106);
	}

	@ObfuscatedName("xt")
	public void setPosition(int x, int y) {
		placeAt(x, y, 16777215);
	}

	@ObfuscatedName("xd")
	public void swapEntries(int first, int second) {
		// Swaps every per-row array and then the wrappers, writing each wrapper's new index so it
		// still points at its row; both slots must already hold wrappers of this menu, and first
		// == second is rejected when assertions are on.
		if (!assertionsDisabled && second == first) {
			throw new AssertionError();
		} else {
			String tempString = options[first];
			options[first] = options[second];
			options[second] = tempString;
			tempString = targets[first];
			targets[first] = targets[second];
			targets[second] = tempString;
			int tempInt = intParams2s[first];
			intParams2s[first] = intParams2s[second];
			intParams2s[second] = tempInt;
			tempInt = actionIds[first];
			actionIds[first] = actionIds[second];
			actionIds[second] = tempInt;
			tempInt = intParams0s[first];
			intParams0s[first] = intParams0s[second];
			intParams0s[second] = tempInt;
			tempInt = intParams1s[first];
			intParams1s[first] = intParams1s[second];
			intParams1s[second] = tempInt;
			tempInt = actionTypes[first];
			actionTypes[first] = actionTypes[second];
			actionTypes[second] = tempInt;
			tempInt = entryIds[first];
			entryIds[first] = entryIds[second];
			entryIds[second] = tempInt;
			boolean tempBool = defaults[first];
			defaults[first] = defaults[second];
			defaults[second] = tempBool;
			OptionMenu tempSub = subMenus[first];
			subMenus[first] = subMenus[second];
			subMenus[second] = tempSub;
			if (!assertionsDisabled && this != entries[first].storage) {
				throw new AssertionError();
			} else if (!assertionsDisabled && this != entries[second].storage) {
				throw new AssertionError();
			} else if (!assertionsDisabled && first != entries[first].index) {
				throw new AssertionError();
			} else if (!assertionsDisabled && entries[second].index != second) {
				throw new AssertionError();
			} else {
				MenuEntryImpl tempEntry = entries[first];
				entries[first] = entries[second];
				entries[second] = tempEntry;
				entries[first].index = first;
				entries[second].index = second;
			}
		}
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(IB)Ljava/lang/String;", garbageValue = "67")
	public final String getEntryText(int index, byte unused) {
		// A negative index gives an empty string, and the target is added after a space only when
		// it is non-empty, so "Use" with "Rope" gives "Use Rope".
		if (index < 0) {
			return "";
		} else {
			return !targets[index].isEmpty() ? options[index] + " " + targets[index] : options[index];
		}
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "(IIB)Z", garbageValue = "-106")
	public final boolean tryClick(int x, int y, byte unused) {
		// An open submenu gets the click first; otherwise the row under the point runs through
		// invokeEntry, and false means nothing was hit.
		if (expandedIndex != -1 && subMenus[expandedIndex] != null && subMenus[expandedIndex].tryClick(x, y, (byte) -29)) {
			return true;
		} else {
			int index = indexAt(x, y, -1080804360);
			if (index != -1) {
				invokeEntry(index, 1126663380);
				return true;
			} else {
				return false;
			}
		}
	}

	@ObfuscatedName("ac")
	public void reset() {
		// Only clears open-row state; unlike collapseExpanded it marks nothing for redraw.
		resetExpanded(1096248356);
	}

	@ObfuscatedName("ad")
	public final void hideSubMenu(byte unused) {
		if (expandedIndex != -1) {
			if (subMenus[menuX * 1467565279] != null) {
				// A non-zero argument returns here without closing anything or changing menuY.
				if (unused != 0) {
					return;
				}

				closeMenu(subMenus[menuX * 1467565279], (byte) -66);
			}

			menuY = 1088801297;
		}
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "1096248356")
	public final void resetExpanded(int unused) {
		// Clears the open row here and recursively in the submenus of every row in use.
		expandedIndex = -1;

		for (int i = 0; i < size; i++) {
			if (subMenus[i] != null) {
				subMenus[i].resetExpanded(1096248356);
			}
		}

	}

	@ObfuscatedName("aj")
	public final void notifyEntriesChanged(int unused) {
		// A drop in size clears the click handlers of the freed slots; growth of exactly one
		// reuses or creates the new slot's wrapper, clears its handler and posts MenuEntryAdded;
		// growth of two or more posts nothing.
		int previous = previousSize;
		int count = size;
		previousSize = count;
		if (count < previous) {
			for (int i = count; i < previous; i++) {
				// For example, going from 5 rows to 3 clears the handlers of slots 3 and 4.
				entries[i].clickHandler = null;
			}
		} else if (count == previous + 1) {
			MenuEntryImpl entry = entries[previous];
			if (entry == null) {
				entry = entries[previous] = new MenuEntryImpl(this, previous);
			} else {
				entry.clickHandler = null;
			}

			MenuEntryAdded event = new MenuEntryAdded(entry);
			Client.client.getCallbacks().post(event);
		}

	}

	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "(Ljava/lang/String;Ljava/lang/String;IIIIIZII)I", garbageValue = "1855489333")
	public final int addEntry(String text, String target, int actionId, int intParam2, int intParam0, int intParam1, int actionType, boolean isDefault, int entryId, int unused) {
		// Appends at slot size and returns the new index, or -1 when full; the submenu is reset so
		// the row does not keep one left from an earlier row in that slot.
		if (this.size < this.options.length) {
			this.options[this.size] = text;
			this.targets[this.size] = target;
			this.actionIds[this.size] = actionId;
			this.intParams2s[this.size] = intParam2;
			this.intParams0s[this.size] = intParam0;
			this.intParams1s[this.size] = intParam1;
			this.actionTypes[this.size] = actionType;
			this.entryIds[this.size] = entryId;
			this.defaults[this.size] = isDefault;
			this.subMenus[this.size] = null;
			int newSize = ++this.size;
			// When previousSize was in step, this sees a growth of one and posts MenuEntryAdded
			// for the new row.
			refreshEntries(-1);
			return newSize - 1;
		} else {
			return -1;
		}
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "(III)Z", garbageValue = "-1481712309")
	public final boolean handleHover(int x, int y, int unused) {
		if (expandedIndex != -1 && subMenus[expandedIndex] != null && subMenus[expandedIndex].handleHover(x, y, -1762057724)) {
			return true;
		} else if (x >= menuX - 10 && x <= menuWidth + menuX + 10 && y >= menuY - 10 && y <= menuHeight + menuY + 10) {
			int index = indexAt(x, y, -1111388592);
			if (index != -1 && index != expandedIndex) {
				// Moving to a new row restarts the timer: with no submenu open it is due at once,
				// otherwise it waits 300 ms.
				if (index != hoverIndex) {
					hoverIndex = index;
					hoverTime = SubIndexOffsets.currentTimeMillis(-1920466385);
					if (expandedIndex != -1) {
						hoverTime += 300L;
					}
				}

				// When the timer is due, any open submenu is closed and the hovered row's submenu,
				// if it has one, is opened and placed next to this menu.
				if (hoverTime <= SubIndexOffsets.currentTimeMillis(-1920466385)) {
					hoverIndex = -1;
					collapseExpanded((byte) 0);
					if (subMenus[index] != null) {
						expandedIndex = index;
						subMenus[index].placeSubMenu(this, -1450741089);
					}
				}
			}

			return true;
		} else {
			return false;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(III)V", garbageValue = "16777215")
	public final void placeAt(int x, int y, int unused) {
		// Centres the menu on x with its top at y, then clamps it to NpcEntity.instanceCount and
		// ArgParser.canvasHeight; the zero clamps come last, so they win when the menu is too big,
		// e.g. width 120 at x 50 gives menuX -10, then 0.
		measureMenu(this, 157225242);
		menuX = x - menuWidth / 2;
		if (menuX + menuWidth > NpcEntity.instanceCount) {
			menuX = NpcEntity.instanceCount - menuWidth;
		}

		if (menuX < 0) {
			menuX = 0;
		}

		menuY = y;
		if (menuY + menuHeight > ArgParser.canvasHeight) {
			menuY = ArgParser.canvasHeight - menuHeight;
		}

		if (menuY < 0) {
			menuY = 0;
		}

		// Moves an open submenu so it stays next to this menu.
		if (expandedIndex != -1 && subMenus[expandedIndex] != null) {
			subMenus[expandedIndex].placeSubMenu(this, -1553977477);
		}

	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(II)V", garbageValue = "1126663380")
	public final void invokeEntry(int index, int unused) {
		// A negative index, such as indexAt's -1, does nothing; otherwise the row's stored fields,
		// plus DefinitionLoader.clickCount and focusState, go to MenuEntryList.handleMenuClick.
		if (index >= 0) {
			MenuEntryList.handleMenuClick(intParams0s[index], intParams1s[index], actionIds[index], intParams2s[index], actionTypes[index], entryIds[index], options[index], targets[index], DefinitionLoader.clickCount, DefinitionLoader.focusState, -2081131744);
		}

	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "0")
	final void collapseExpanded(byte unused) {
		if (expandedIndex != -1) {
			if (subMenus[expandedIndex] != null) {
				// closeMenu marks the widgets under the submenu for redraw and also collapses that
				// submenu's own open row.
				closeMenu(subMenus[expandedIndex], (byte) -66);
			}

			expandedIndex = -1;
		}

	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Lvw;I)V", garbageValue = "-1450741089")
	final void placeSubMenu(OptionMenu parent, int unused) {
		// Opens to the right of the parent, moves to the parent's left if it would pass the right
		// bound, and then clamps at 0.
		measure(parent);
		menuX = parent.menuWidth + parent.menuX;
		if (menuX + menuWidth > NpcEntity.instanceCount) {
			menuX = parent.menuX - menuWidth;
		}

		if (menuX < 0) {
			menuX = 0;
		}

		if (!assertionsDisabled && parent != client.mainMenu) {
			throw new AssertionError();
		} else {
			// Rows are drawn bottom-up, 15 pixels apart, so this aligns with the parent's open
			// row; size 5, open row 1 and scroll 0 give parent.menuY + 45. The assertion requires
			// the parent to be client.mainMenu.
			int subMenuY = (parent.size - 1 - parent.expandedIndex - client.menuScroll) * 15 + parent.menuY;
			menuY = subMenuY;
			if (menuHeight + menuY > ArgParser.canvasHeight) {
				menuY = ArgParser.canvasHeight - menuHeight;
			}

			if (menuY < 0) {
				menuY = 0;
			}

		}
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(III)I", garbageValue = "-1111388592")
	final int indexAt(int x, int y, int unused) {
		// Only client.mainMenu applies client.menuScroll to row positions.
		int offset = this == client.mainMenu ? client.menuScroll : 0;

		for (int i = 0; i < size; i++) {
			// Row 0 is the bottom row; for example, menuY 100, size 3, a header and no scroll give
			// row 2 a baseline of 131, which is hit for y from 119 to 133.
			int rowY = menuY + (size - 1 - i - offset) * 15 + 14;
			if (hasHeader) {
				rowY += 17;
			}

			if (x > menuX && x < menuWidth + menuX && y > rowY - 13 && y < rowY + 3) {
				return i;
			}
		}

		return -1;
	}

	@ObfuscatedName("ay")
	void remeasure(int unused) {
		measure((OptionMenu) null);
	}
  
    @ObfuscatedName("ba")
    public boolean hover(int x, int y) {
        return handleHover(x, y, -1481712309);
    }
  
	@ObfuscatedName("ev")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "-1")
	public void refreshEntries(int unused) {
		// Works the same way as notifyEntriesChanged; addEntry calls it after every append.
		int previous = previousSize;
		int count = size;
		previousSize = count;
		if (count < previous) {
			for (int i = count; i < previous; i++) {
				entries[i].clickHandler = null;
			}
		} else if (count == previous + 1) {
			MenuEntryImpl entry = entries[previous];
			if (entry == null) {
				entry = entries[previous] = new MenuEntryImpl(this, previous);
			} else {
				entry.clickHandler = null;
			}

			MenuEntryAdded event = new MenuEntryAdded(entry);
			Client.client.getCallbacks().post(event);
		}
	}

	@ObfuscatedName("om")
	public void invoke(int index) {
		invokeEntry(index, 1126663380);
	}
  
	@ObfuscatedName("rj")
	public MenuEntryImpl insertEntry(int index) {
		// Throws IllegalStateException when full, and IllegalArgumentException when the index is
		// past size or below -(size + 1).
		if (size >= capacity) {
			throw new IllegalStateException("Menu has exceeded the maximum number of entries (" + this.capacity + ")");
		} else {
			MenuEntryImpl entry;
			if (index < 0) {
				// A negative index counts from the end: with 3 rows, -1 becomes 3 (append) and -2
				// becomes 2 (before the last row).
				index += size + 1;
				if (index < 0) {
					throw new IllegalArgumentException();
				}
			}

			if (index < size) {
				// The wrapper at slot size is set aside and the rows are shifted up one; it is
				// then reused at index, so no wrapper appears twice.
				MenuEntryImpl spare = entries[size];
				if (spare == null) {
					spare = entries[size] = new MenuEntryImpl(this, size);
				}

				int i = size;

				while (i > index) {
					options[i] = options[i - 1];
					targets[i] = targets[i - 1];
					intParams2s[i] = intParams2s[i - 1];
					actionIds[i] = actionIds[i - 1];
					intParams0s[i] = intParams0s[i - 1];
					intParams1s[i] = intParams1s[i - 1];
					actionTypes[i] = actionTypes[i - 1];
					entryIds[i] = entryIds[i - 1];
					defaults[i] = defaults[i - 1];
					subMenus[i] = subMenus[i - 1];
					entries[i] = entries[i - 1];
					entries[i].index = i--;
				}

				size++;
				// previousSize is kept in step, so a later refreshEntries sees no growth and posts
				// nothing for this row.
				previousSize = size;
				entry = spare;
				entries[index] = spare;
				spare.index = index;
			} else {
				if (size != index) {
					throw new IllegalArgumentException();
				}

				entry = entries[size];
				if (entry == null) {
					entry = entries[size] = new MenuEntryImpl(this, size);
				}

				size++;
				previousSize = size;
			}

			// A new entry starts with empty text, the RUNELITE action, zero params, -1 ids, no
			// forced left click, no submenu and no click handler.
			options[entry.index] = "";
			targets[entry.index] = "";
			actionIds[entry.index] = MenuAction.RUNELITE.getId();
			intParams2s[entry.index] = 0;
			intParams0s[entry.index] = 0;
			intParams1s[entry.index] = 0;
			actionTypes[entry.index] = -1;
			entryIds[entry.index] = -1;
			defaults[entry.index] = false;
			subMenus[entry.index] = null;
			entry.clickHandler = null;
			return entry;
		}
	}

	@Override
	public void setMenuEntries(MenuEntry[] entries) {
		// Remember whether the tracked action is the current top entry, so it can follow the reordering
		boolean matches = false;
		if (MenuCache.topAction != null && size > 0) {
			matches = MenuCache.topAction.getActionId() == actionIds[size - 1] && MenuCache.topAction.getIntParam2() == intParams2s[size - 1] && MenuCache.topAction.getOption() == options[size - 1] && MenuCache.topAction.getTarget() == targets[size - 1] && MenuCache.topAction.getIntParam0() == intParams0s[size - 1] && MenuCache.topAction.getIntParam1() == intParams1s[size - 1] && MenuCache.topAction.getActionType() == actionTypes[size - 1] && MenuCache.topAction.getEntryId() == entryIds[size - 1];
		}

		// The array gives the new order: each position swaps its wrapper into place from a later
		// slot, as earlier positions are already settled, which is what the assertion checks.
		for (int i = 0; i < entries.length; ++i) {
			MenuEntryImpl entry = (MenuEntryImpl)entries[i];
			if (i != entry.index) {
				if (!assertionsDisabled && entry.index <= i) {
					throw new AssertionError();
				}

				swapEntries(entry.index, i);
			}
		}

		// Rows not in the array fall past size and stay as spare slots; previousSize is set too,
		// so no notification follows.
		size = entries.length;
		previousSize = entries.length;
		if (matches && size > 0) {
			if (!assertionsDisabled && MenuCache.topAction == null) {
				throw new AssertionError();
			}

			MenuCache.topAction.setActionId(actionIds[size - 1]);
			MenuCache.topAction.setIntParam2(intParams2s[size - 1]);
			MenuCache.topAction.setOption(options[size - 1]);
			MenuCache.topAction.setTarget(targets[size - 1]);
			MenuCache.topAction.setIntParam0(intParams0s[size - 1]);
			MenuCache.topAction.setIntParam1(intParams1s[size - 1]);
			MenuCache.topAction.setActionType(actionTypes[size - 1]);
			MenuCache.topAction.setEntryId(entryIds[size - 1]);
			// The click handler is copied along with the fields.
			MenuCache.topAction.clickHandler = this.entries[size - 1].clickHandler;
		}

	}

	@Override
	public MenuEntry[] getMenuEntries() {
		// Returns a new array for the rows in use, holding the same wrapper objects.
		return Arrays.copyOf(this.entries, this.size);
	}

	@Override
	public MenuEntry createMenuEntry(int index) {
		return this.insertEntry(index);
	}

	@Override
	public void removeMenuEntry(MenuEntry entry) {
		// Shifts the later rows down one and puts the removed wrapper in the freed last slot for
		// reuse; an entry from another menu is rejected.
		MenuEntryImpl menuEntry = (MenuEntryImpl) entry;
		int index = menuEntry.index;
		if (this != menuEntry.storage) {
			throw new IllegalArgumentException("entry doesn't belong to menu");
		} else if (!assertionsDisabled && (index < 0 || index >= this.size)) {
			throw new AssertionError();
		} else {
			for (int i = index; i < this.size - 1; ++i) {
				this.options[i] = this.options[i + 1];
				this.targets[i] = this.targets[i + 1];
				this.intParams2s[i] = this.intParams2s[i + 1];
				this.actionIds[i] = this.actionIds[i + 1];
				this.intParams0s[i] = this.intParams0s[i + 1];
				this.intParams1s[i] = this.intParams1s[i + 1];
				this.actionTypes[i] = this.actionTypes[i + 1];
				this.entryIds[i] = this.entryIds[i + 1];
				this.defaults[i] = this.defaults[i + 1];
				this.subMenus[i] = this.subMenus[i + 1];
				this.entries[i] = this.entries[i + 1];
				this.entries[i].index = i;
			}

			menuEntry.index = this.size - 1;
			this.entries[this.size - 1] = menuEntry;
			--this.size;
			this.previousSize = this.size;
		}
	}

	@Override
	public int getMenuY() {
		return this.menuY;
	}

	@Override
	public int getMenuHeight() {
		return this.menuHeight;
	}

	@Override
	public int getMenuWidth() {
		return this.menuWidth;
	}

	@Override
	public int getMenuX() {
		return this.menuX;
	}

	@ObfuscatedName("rr")
	public void close() {
		closeMenu(this, (byte) -73);
	}

	@ObfuscatedName("tu")
	@ObfuscatedSignature(signature = "(Lvw;)V")
	public void measure(OptionMenu parent) {
		// The header text, "Choose Option" at top level or the parent's open-row target for a
		// submenu, sets the starting width.
		int width;
		if (parent == null) {
			width = ClientPaths.menuFont.stringWidth("Choose Option");
		} else {
			width = ClientPaths.menuFont.stringWidth(parent.targets[parent.expandedIndex]);
		}

		int height;
		for (height = 0; height < this.size; ++height) {
			String text = this.options[height];
			if (!this.targets[height].isEmpty()) {
				text = text + " " + this.targets[height];
			}

			if (this.subMenus[height] != null) {
				// Rows with a submenu are measured with their " <gt>" marker.
				text = text + " <gt>";
			}

			int w = ClientPaths.menuFont.stringWidth(text);
			if (w > width) {
				width = w;
			}
		}

		width += 8;
		// Adds 8 pixels of width; the height is 15 per row plus 4, plus 18 with a header, so 3
		// rows with a header give 67.
		height = this.size * 15 + 4;
		if (this.hasHeader) {
			height += 18;
		}

		this.menuWidth = width;
		this.menuHeight = height;
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(Lvw;B)V")
	public static void closeMenu(OptionMenu menu, byte unused) {
		if (menu == null) {
			menu.hideSubMenu(unused);
		} else {
			int x = menu.menuX;
			int y = menu.menuY;
			int w = menu.menuWidth;
			int h = menu.menuHeight;

			// Flag every widget overlapping the menu area for redraw
			for (int i = 0; i < client.widgetBoundsCount; i++) {
				// A non-negative argument returns at the first widget without marking anything or
				// collapsing; the callers shown here pass -66 and -73.
				if (unused >= 0) {
					return;
				}

				// A widget is marked when its rectangle overlaps the menu rectangle on both axes.
				if (client.widgetWidths[i] + client.widgetXs[i] > x) {
					if (unused >= 0) {
						return;
					}

					if (client.widgetXs[i] < x + w && client.widgetHeights[i] + client.widgetYs[i] > y) {
						if (unused >= 0) {
							return;
						}

						if (client.widgetYs[i] < y + h) {
							if (unused >= 0) {
								return;
							}

							client.widgetDirty[i] = true;
						}
					}
				}
			}

			// Runs after the marking, so the redraw covers this menu's area before its submenu
			// closes.
			menu.collapseExpanded((byte) 0);
		}
	}

	@ObfuscatedName("kp")
	@ObfuscatedSignature(signature = "(Lvw;I)V")
	public static void measureMenu(OptionMenu menu, int unused) {
		if (menu == null) {
			menu.remeasure(unused);
		} else {
			// Measures as a top-level menu, so the header width comes from "Choose Option".
			menu.measure((OptionMenu) null);
		}

	}
  
	@ObfuscatedName("pb")
	@ObfuscatedSignature(signature = "(Lvw;I)V")
	public static void renderMenu(OptionMenu menu, int unused) {
		if (menu == null) {
			menu.notifyEntriesChanged(unused);
		}

		// BeforeMenuRender is posted on every render, and consuming it skips client.drawMenu.
		BeforeMenuRender event = new BeforeMenuRender();
		Client.client.getCallbacks().post(event);
		if (!event.isConsumed()) {
			client.drawMenu(menu);
		}

	}
}
