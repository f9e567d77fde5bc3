package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The frames of one group of the frame archive, by file id. Each file names its skeleton in its
 * first two bytes.
 */
@ObfuscatedName("hp")
public class FrameGroup extends BaseConfig {
	Frame[] frames;

	FrameGroup(Archive frameArchive, Archive skeletonArchive, int group) {
		int files = Archive.getFileCount(frameArchive, group, (byte) 0);
		this.frames = new Frame[files];
		ModelTable table = null;
		for (int file = 0; file < files; ++file) {
			byte[] data = frameArchive.getFile(group, file, 0);
			if (data == null) {
				continue;
			}
			Buffer buffer = new Buffer(data);
			int skeleton = buffer.readUnsignedShort();
			if (table == null || table.id != skeleton) {
				byte[] skeletonData = skeletonArchive.getFile(skeleton, 0, 0);
				if (skeletonData == null) {
					continue;
				}
				table = new ModelTable(skeleton, skeletonData);
			}
			this.frames[file] = new Frame(table, buffer);
		}
	}

	/** Whether the frame changes transparency, so the copy it is applied to needs its own. */
	static boolean hasFrame(FrameGroup group, int frame, int dummy) {
		return group.frames[frame] != null && group.frames[frame].hasAlpha;
	}
}
