package osrs;

/**
 * Selects a widget's target op: later clicks on the world send the widget, its child index and
 * the item it holds.
 */
public class MenuOpener {
	static void openMenu(int widgetId, int childIndex, int targetFlags, int itemId, byte dummy) {
		DefaultScenes.selectedWidgetId = widgetId;
		ClientConstants.sessionToken = childIndex;
		client.activeItemId = itemId;
	}
}
