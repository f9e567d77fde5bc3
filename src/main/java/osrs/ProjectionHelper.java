package osrs;

/**
 * The x half of a turn about the vertical axis, and the layout of a component's children.
 */
public class ProjectionHelper {
	/** x turned by the angle whose sine and cosine (16.16) are given, paired with z. */
	static int projectX(int x, int z, int sin, int cos, int dummy) {
		return z * sin + x * cos >> 16;
	}

	/**
	 * Lays out again a component that moved or changed size, and its children among components:
	 * each takes its place from its relative position, and its scroll is kept within range.
	 */
	static void apply(Widget[] components, Widget parent, boolean unused, int dummy) {
		parent.x = parent.relativeX;
		parent.y = parent.relativeY;
		parent.scrollX = Math.max(0, Math.min(parent.scrollX, parent.scrollWidth - parent.width));
		parent.scrollY = Math.max(0, Math.min(parent.scrollY, parent.scrollHeight - parent.height));
		if (components == null) {
			return;
		}
		for (Widget child : components) {
			if (child != null && child != parent && child.parentId == parent.id) {
				apply(components, child, unused, dummy);
			}
		}
	}
}
