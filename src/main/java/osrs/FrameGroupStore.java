package osrs;

/**
 * The frame groups read so far, and the frame and skeleton archives they come from. The statics
 * also carry the frames per second shown by the fps overlay and the garbage collector samples
 * that PlayerStateQuery keeps.
 */
public class FrameGroupStore {
	static final boolean $assertionsDisabled = !FrameGroupStore.class.desiredAssertionStatus();
	static final LruCache groups = new LruCache(100);
	static final FrameGroupStore timer = new FrameGroupStore();
	static Archive frameArchive;
	static Archive skeletonArchive;
	static int fps;
	static long lastSampleTime = -1L;
	static long lastCollectionTime = -1L;

	/** The frame group, read on first use; null when the archive doesn't have it yet. */
	static FrameGroup lookup(int id, int dummy) {
		FrameGroup group = (FrameGroup) groups.get((long) id);
		if (group == null && frameArchive != null && frameArchive.isGroupReady(id, 0)) {
			group = new FrameGroup(frameArchive, skeletonArchive, id);
			groups.put(group, (long) id);
		}
		return group;
	}

	/** The game's time, in logic cycles. */
	int getTime(int dummy) {
		return client.cycle;
	}
}
