package osrs;

/**
 * Moves on the animations of every widget of an interface group, once the group is loaded.
 */
public class WidgetAnimator {
	static void animateGroup(int groupId, int dummy) {
		if (IconType.widgets.loadGroup(groupId, -1445678353)) {
			SoundStretcher.animateWidgets(IconType.widgets.definitions[groupId], -1, (byte) 14);
		}
	}
}
