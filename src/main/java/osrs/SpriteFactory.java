package osrs;

/**
 * Turns the first sprite of the group last decoded into RGB, at its full size, and lets the
 * decoded tables go.
 */
public class SpriteFactory {
	static Drawable createSprite(int dummy) {
		Drawable sprite = new Drawable(ActiveTarget.counter, ArchiveData.maxHeight);
		int width = ArchiveData.widths[0];
		for (int row = 0; row < SharedState.scratchInts[0]; ++row) {
			for (int column = 0; column < width; ++column) {
				int index = ArchiveData.pixels[0][column + row * width] & 255;
				sprite.data[column + ArchiveIds.xOffsets[0] + (row + ArchiveData.yOffsets[0]) * sprite.width] = SubIndexOffsets.palette[index];
			}
		}
		ArchiveData.release();
		return sprite;
	}
}
