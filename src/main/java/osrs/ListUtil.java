package osrs;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * The walk over a NodeHashTable that keeps its place in the table itself, the task that makes a
 * seeded SecureRandom off the calling thread, and the selection of a widget by id and child.
 */
public class ListUtil implements Callable {
	/** Makes a SecureRandom and draws from it once, so its seeding is done here. */
	@Override
	public Object call() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	/** Starts the table's walk again and returns its first node, or null when it is empty. */
	static HashNode firstNode(NodeHashTable table) {
		table.iteratorIndex = 0;
		return nextNode(table);
	}

	/**
	 * The node after the one last returned, bucket by bucket, or null after the last. The next node
	 * is taken before this one is returned, so the caller may unlink it.
	 */
	static HashNode nextNode(NodeHashTable table) {
		if (table.iteratorIndex > 0 && table.buckets[table.iteratorIndex - 1] != table.nextNode) {
			HashNode node = table.nextNode;
			table.nextNode = node.next;
			return node;
		}

		while (table.iteratorIndex < table.bucketCount) {
			HashNode bucket = table.buckets[table.iteratorIndex++];
			if (bucket.next != bucket) {
				table.nextNode = bucket.next.next;
				return bucket.next;
			}
		}

		return null;
	}

	/** Makes the widget's child the selected one. */
	static void setSelected(int widgetId, int childIndex, byte dummy) {
		DefaultScenes.selectedWidgetId = widgetId;
		ClientConstants.sessionToken = childIndex;
	}
}
