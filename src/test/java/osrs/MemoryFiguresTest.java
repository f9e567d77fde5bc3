package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MemoryFiguresTest {
	@Test
	void collectionLoadIsAShareOfTheTimeSinceTheLastReading() throws Exception {
		ItemDefinition.garbageCollector = null;
		assertEquals(0, PlayerStateQuery.getGcLoadPercent((byte) 20));
		for (int i = 0; i < 3; ++i) {
			System.gc();
		}
		Thread.sleep(20);
		int percent = PlayerStateQuery.getGcLoadPercent((byte) 20);
		assertTrue(percent >= 0 && percent <= 100, percent + "%");
	}

	@Test
	void usageFiguresArePaddedIntoColumns() {
		MemoryUsageStats stats = new MemoryUsageStats();
		stats.size = 1234;
		stats.created = 5;
		stats.totalUsed = 42;
		stats.maxInUse = 7;
		assertEquals("    Size: 1234      Created: 5         Total used: 42        Max-In-Use: 7", stats.toString());
	}
}
