package osrs;

/**
 * The archive of skeletons that skeletal animations name, and the half width of the mouse ray's
 * box.
 */
public class SkeletonRegistry {
	static Archive registry;
	static int boxHalfX;
}
