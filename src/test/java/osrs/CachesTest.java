package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CachesTest {
	@Test
	void lruCacheEvictsTheLeastRecentlyUsed() {
		LruCache cache = new LruCache(2);
		BaseConfig a = new BaseConfig();
		BaseConfig b = new BaseConfig();
		BaseConfig c = new BaseConfig();
		cache.put(a, 1L);
		cache.put(b, 2L);
		assertSame(a, LruCache.get(cache, 1L));
		cache.put(c, 3L);
		assertNull(cache.get(2L));
		assertSame(a, cache.get(1L));
		assertSame(c, cache.get(3L));

		// Replacing a key does not use up room.
		BaseConfig d = new BaseConfig();
		cache.put(d, 3L);
		assertSame(d, cache.get(3L));
		assertSame(a, cache.get(1L));

		cache.setCapacity(3);
		cache.put(b, 2L);
		assertSame(d, cache.get(3L));
		cache.clear();
		assertNull(cache.get(1L));
		cache.put(a, 1L);
		cache.put(b, 2L);
		cache.put(c, 4L);
		assertSame(a, cache.get(1L));
	}

	@Test
	void timedLruCacheEvictsTheLeastRecentlyTouchedAndExpiresOldEntries() throws Exception {
		TimedLruCache cache = new TimedLruCache(2, CachePolicy.DEFAULT);
		assertNull(cache.put("a", 1, 0));
		Thread.sleep(3);
		cache.put("b", 2, 0);
		Thread.sleep(3);
		assertEquals(1, cache.get("a", (short) 0));
		Thread.sleep(3);
		assertEquals(1, cache.put("a", 10, 0));
		Thread.sleep(3);
		cache.put("c", 3, 0);
		assertNull(TimedLruCache.getEntry(cache, "b", (short) 0));
		assertEquals(10, cache.get("a", (short) 0));
		assertEquals(3, cache.get("c", (short) 0));
		cache.clear((short) 0);
		assertNull(cache.get("a", (short) 0));

		TimedLruCache expiring = new TimedLruCache(20L, 4, CachePolicy.DEFAULT);
		expiring.put("old", 1, 0);
		Thread.sleep(40);
		expiring.put("new", 2, 0);
		assertNull(expiring.get("old", (short) 0));
		assertEquals(2, expiring.get("new", (short) 0));
	}
}
