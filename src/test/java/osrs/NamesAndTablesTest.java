package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NamesAndTablesTest {
	@Test
	void namesMatchByCanonicalFormAndKeepTheirText() {
		NameContext context = new NameContext();
		Username given = new Username("Zezima\u00a0Two", context);
		Username typed = new Username(" zezima_two ", context);
		assertTrue(given.isValid((byte) 0));
		assertEquals(given, typed);
		assertEquals(given.hashCode(), typed.hashCode());
		assertEquals(given.getNameHash((byte) 0), typed.getNameHash((byte) 0));
		assertEquals("Zezima\u00a0Two", given.getText((byte) 0));
		assertEquals("Zezima Two", given.getDisplayName());

		Username other = new Username("Zezima", context);
		assertNotEquals(given, other);
		assertNotEquals(given.getNameHash((byte) 0), other.getNameHash((byte) 0));
		assertTrue(Username.compareNames(other, given, (short) 0) < 0);

		Username blank = new Username(" _ ", context);
		assertFalse(blank.isValid((byte) 0));
		assertNotEquals(blank, new Username("", context));
		assertTrue(Username.compareNames(blank, other, (short) 0) < 0);
		assertFalse(new Username("a", null).isValid((byte) 0));
	}

	@Test
	void tableConstantsAreFoundByTheirId() {
		GameBuild[] builds = {GameBuild.RUNESCAPE, GameBuild.OLDSCAPE, GameBuild.STELLAR_DAWN};
		assertSame(GameBuild.OLDSCAPE, ClassFactory.findById(builds, 5, 0));
		assertSame(GameBuild.STELLAR_DAWN, ClassFactory.findById(builds, 1, 0));
		assertNull(ClassFactory.findById(builds, 3, 0));
		SortOrder[] orders = {SortOrder.CLAN_RECRUIT, SortOrder.CLAN_MEMBER, SortOrder.CLAN_GUEST, SortOrder.CLAN_OWNER};
		assertSame(SortOrder.CLAN_OWNER, ClassFactory.findById(orders, 10, 0));
		assertEquals(4, FlagEnum.BARE.getId((byte) 0));
	}
}
