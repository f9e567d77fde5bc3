package osrs;

/**
 * The archive of skeletons that skeletal animations name, and the half width of the mouse ray's
 * box.
 */
public class SkeletonRegistry {
	static Archive registry;
	static int boxHalfX;

	/**
	 * Compares two worlds of the world list by a column: 1 the player count, 2 the location, 3 the
	 * activity label, anything else the world number. The caller turns the order for descending.
	 */
	static int compareEntries(WorldEntry first, WorldEntry second, int column, boolean descending, int dummy) {
		if (column == 1) {
			return Integer.compare(first.population, second.population);
		} else if (column == 2) {
			return Integer.compare(first.location, second.location);
		} else if (column == 3) {
			return first.label.compareTo(second.label);
		} else {
			return Integer.compare(first.id, second.id);
		}
	}
}
