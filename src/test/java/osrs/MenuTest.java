package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.runelite.api.MenuEntry;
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
	void theHostCanReorderEntriesAndTheMenuFollows() {
		this.menu.addEntry("Walk here", "", 23, 0, 0, 0, -1, false, -1, 0);
		this.menu.addEntry("Examine", "Tree", 1002, 1276, 0, 0, -1, false, -1, 0);
		MenuEntry[] entries = this.menu.getMenuEntries();
		this.menu.setMenuEntries(new MenuEntry[]{entries[1], entries[0]});
		assertEquals("Examine", this.menu.getEntryText(0, (byte) 0).substring(0, 7));
		assertEquals("Walk here", this.menu.getMenuEntries()[1].getOption());
	}
}
