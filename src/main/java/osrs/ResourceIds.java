package osrs;

/**
 * The archive multi-map configs are read from, and the scrollbar drawn beside an old-style
 * scrolling widget: a 16 pixel wide track with a 16 pixel box at each end and a thumb sized to the
 * part in view. The arrow art is not in this slice, so the boxes are plain.
 */
public class ResourceIds {
	static Archive archive;

	static void drawScrollbar(int x, int y, int scrollY, int height, int scrollHeight, int dummy) {
		ImageDrawer.fillRect(x, y, 16, height, 0x232323);
		ImageDrawer.fillRect(x, y, 16, 16, 0x5a5a5a);
		ImageDrawer.fillRect(x, y + height - 16, 16, 16, 0x5a5a5a);
		int track = height - 32;
		int thumb = Math.max(8, track * height / scrollHeight);
		int thumbY = (track - thumb) * scrollY / Math.max(1, scrollHeight - height);
		ImageDrawer.fillRect(x, y + 16 + thumbY, 16, thumb, 0x8a8a8a);
	}
}
