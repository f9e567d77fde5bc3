package osrs;

/**
 * The reflection checks the server asked for, waiting to be answered; the sort of an index array
 * by its names; and the message that a name is on the ignore list.
 */
public class ArrayUtils {
	static final NodeDeque reflectionRequests = new NodeDeque();

	/** Sorts keys and, alongside, indices, by key; null keys go first. */
	static void sortIndices(String[] keys, int[] indices, byte dummy) {
		for (int i = 1; i < keys.length; ++i) {
			String key = keys[i];
			int index = indices[i];
			int j = i - 1;
			while (j >= 0 && keys[j] != null && (key == null || keys[j].compareTo(key) > 0)) {
				keys[j + 1] = keys[j];
				indices[j + 1] = indices[j];
				--j;
			}

			keys[j + 1] = key;
			indices[j + 1] = index;
		}
	}

	static void showRemoveFromIgnoreFirst(String name, byte dummy) {
		ReflectiveNode.sendMessage("Please remove " + name + " from your ignore list first", 0);
	}
}
