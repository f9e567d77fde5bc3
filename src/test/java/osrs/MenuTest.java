package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.MenuEntry;
import net.runelite.api.events.BeforeMenuRender;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest {
	OptionMenu menu;

	@BeforeEach
	void loggedIn() throws Exception {
		ClientFixture.start();
		ClientPaths.menuFont = ClientFixture.font();
		this.menu = client.mainMenu;
		this.menu.size = 0;
		this.menu.refreshEntries(-1);
		ClientFixture.posted.clear();
	}

	@Test
	void entriesAreAddedPlacedClickedAndSent() {
		this.menu.addEntry("Cancel", "", 1006, 0, 0, 0, -1, false, -1, 0);
		this.menu.addEntry("Chop down", "Tree", 3, 1276, 10, 20, -1, false, -1, 0);
		assertEquals(2, ClientFixture.posted.stream().filter(event -> event instanceof MenuEntryAdded).count());
		MenuEntry[] entries = this.menu.getMenuEntries();
		assertEquals("Chop down", entries[1].getOption());
		assertEquals("Tree", entries[1].getTarget());

		this.menu.placeAt(300, 100, 0);
		assertEquals(2 * 15 + 4 + 18, this.menu.getMenuHeight());
		OptionMenu.renderMenu(this.menu, 0);
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof BeforeMenuRender));
		// The top row is the last entry added.
		int topRowY = this.menu.getMenuY() + 14 + 17;
		assertTrue(this.menu.tryClick(300, topRowY, (byte) 0));
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof MenuOptionClicked && ((MenuOptionClicked) event).getMenuEntry().getOption().equals("Chop down")));
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(13, ClientFixture.opcode(sent[0], 0));
		assertEquals(20, sent[3]);
		assertEquals(10, sent[4]);
		assertEquals(1276, sent[5] & 255 | (sent[6] & 255) << 8);
	}

	@Test
	void theHostCanReorderEntriesAndTheMenuFollows() {
		this.menu.addEntry("Walk here", "", 23, 0, 0, 0, -1, false, -1, 0);
		this.menu.addEntry("Examine", "Tree", 1002, 1276, 0, 0, -1, false, -1, 0);
		MenuEntry[] entries = this.menu.getMenuEntries();
		this.menu.setMenuEntries(new MenuEntry[]{entries[1], entries[0]});
		assertEquals("Examine", this.menu.getEntryText(0, (byte) 0).substring(0, 7));
		assertEquals("Walk here", this.menu.getMenuEntries()[1].getOption());
	}
}
