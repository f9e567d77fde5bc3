package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class HashTablesTest {
	@Test
	void nodeHashTableFindsKeysSharingABucketAndPutReplaces() {
		NodeHashTable table = new NodeHashTable(8);
		IntParam low = new IntParam(1);
		IntParam high = new IntParam(2);
		table.put(low, 3L);
		// 11 and 3 share bucket 3 of 8.
		table.put(high, 11L);
		assertSame(low, table.get(3L));
		assertSame(high, NodeHashTable.findNode(table, 11L));
		assertNull(table.get(19L));

		IntParam replacement = new IntParam(3);
		table.put(replacement, 3L);
		assertSame(replacement, table.get(3L));
		assertNull(low.next);
		assertSame(high, table.get(11L));
	}

	@Test
	void walksVisitEveryBucketAndAllowRemovingTheCurrentNode() {
		NodeHashTable table = new NodeHashTable(4);
		for (long key = 0; key < 10; key++) {
			table.linkNodeAt(new IntParam((int) key), key);
		}

		Set<Long> walked = new TreeSet<>();
		for (HashNode node = table.getFirst(); node != null; node = ListUtil.nextNode(table)) {
			walked.add(node.key);
			if (node.key % 2 == 0) {
				node.unlink();
			}
		}
		assertEquals(10, walked.size());

		Set<Long> left = new TreeSet<>();
		for (Iterator iterator = table.iterator(); iterator.hasNext();) {
			HashNode node = (HashNode) iterator.next();
			left.add(node.key);
			node.unlink();
		}
		assertEquals(Set.of(1L, 3L, 5L, 7L, 9L), left);
		assertNull(table.getFirst());
		assertNull(new HashTableIterator(table).firstNode());
	}

	@Test
	void nodeHashTable2FindsTheEarliestOfEqualKeysAndWalksInTableOrder() {
		NodeHashTable2 table = new NodeHashTable2(2);
		IntParam first = new IntParam(1);
		table.put(first, 5L);
		table.put(new IntParam(2), 5L);
		table.put(new IntParam(3), 2L);
		assertSame(first, table.get(5L));
		assertEquals(3, table.size());

		List<Long> walked = new ArrayList<>();
		for (HashNode node = table.first(); node != null; node = table.nextNode()) {
			walked.add(node.key);
		}
		assertEquals(List.of(2L, 5L, 5L), walked);
		List<Long> iterated = new ArrayList<>();
		table.iterator().forEachRemaining(node -> iterated.add(((HashNode) node).key));
		assertEquals(walked, iterated);
	}
}
