package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeListsTest {
	static HashNode node(long key) {
		HashNode node = new HashNode();
		node.key = key;
		return node;
	}

	static List<Long> keys(Iterable nodes) {
		List<Long> keys = new ArrayList<>();
		for (Object node : nodes) {
			keys.add(((HashNode) node).key);
		}
		return keys;
	}

	@Test
	void nodeDequeKeepsInsertionOrderAndSurvivesRemovalWhileIterating() {
		NodeDeque deque = new NodeDeque();
		HashNode first = node(1);
		deque.addHead(first);
		deque.addHead(node(2));
		deque.addLast(node(3));
		assertEquals(List.of(1L, 2L, 3L), keys(deque));

		// Re-adding a node moves it rather than linking it twice.
		deque.addHead(first);
		assertEquals(List.of(2L, 3L, 1L), keys(deque));

		for (Iterator iterator = deque.iterator(); iterator.hasNext();) {
			if (((HashNode) iterator.next()).key != 3L) {
				iterator.remove();
			}
		}
		assertEquals(List.of(3L), keys(deque));
		assertNull(first.next);

		List<Long> walked = new ArrayList<>();
		for (HashNode n = deque.takeHead(); n != null; n = deque.takeCursorNext()) {
			walked.add(n.key);
		}
		assertEquals(List.of(3L), walked);
		assertSame(deque.head, deque.head.next.next);

		deque.clear();
		assertTrue(deque.isEmpty());
		assertNull(deque.takeHead());
		assertThrows(IllegalStateException.class, () -> deque.iterator().remove());
	}

	@Test
	void sentinelDequeAppendsAndItsIteratorRemoves() {
		SentinelDeque deque = new SentinelDeque();
		Username name = new Username("a", new NameContext());
		deque.addLast(new DequeItem(name, 1));
		deque.addLast(new DequeItem(name, 0));
		SentinelDeque.linkNodeAt(deque, new DequeItem(name, 2));

		List<Integer> worlds = new ArrayList<>();
		for (DequeItem item = (DequeItem) deque.takeHead(); item != null; item = (DequeItem) deque.takeCursor()) {
			worlds.add(item.world);
		}
		assertEquals(List.of(1, 0, 2), worlds);

		Iterator iterator = deque.iterator();
		assertThrows(IllegalStateException.class, iterator::remove);
		iterator.next();
		iterator.remove();
		assertEquals(0, ((DequeItem) iterator.next()).world);

		deque.clear();
		assertNull(deque.takeHead());
		assertFalse(deque.iterator().hasNext());
	}

	@Test
	void linkedNodeListInsertsAroundAnchorsAndWalksWithRemoval() {
		LinkedNodeList list = new LinkedNodeList();
		assertTrue(list.isEmpty());
		assertNull(list.first());
		HashNode one = node(1);
		HashNode three = node(3);
		list.addLast(one);
		list.addLast(three);
		LinkedNodeList.insertAfter(node(2), one);
		LinkedNodeList.insertBefore(node(0), one);
		// Moving a node that is already linked leaves no trace at its old place.
		LinkedNodeList.insertAfter(one, three);

		List<Long> walked = new ArrayList<>();
		for (HashNode n = list.first(); n != null; n = list.next()) {
			walked.add(n.key);
			if (n.key == 2L) {
				n.unlink();
			}
		}
		assertEquals(List.of(0L, 2L, 3L, 1L), walked);
		assertSame(one, list.last());

		NodeListIterator iterator = new NodeListIterator(list);
		assertEquals(0L, ((HashNode) iterator.next()).key);
		iterator.remove();
		assertThrows(IllegalStateException.class, iterator::remove);
		assertEquals(3L, ((HashNode) iterator.next()).key);
		assertEquals(3L, list.first().key);
	}

	@Test
	void linkedRingAppendsAndMovesNodesBetweenRings() {
		LinkedRing ring = new LinkedRing();
		LinkedRing other = new LinkedRing();
		BaseConfig a = new BaseConfig();
		BaseConfig b = new BaseConfig();
		ring.linkFirstNode(a);
		ring.linkFirstNode(b);
		assertSame(a, ring.getFirst());

		// A node moved to another ring is taken out of the first one.
		other.linkFirstNode(a);
		assertSame(b, ring.getFirst());
		assertSame(a, other.getFirst());

		ring.linkLastNode(a);
		assertSame(a, ring.getFirst());
		assertNull(other.getFirst());
	}
}
