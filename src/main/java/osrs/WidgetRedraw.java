package osrs;

/**
 * Marks the screen area a widget was last drawn into, so that it is drawn again.
 */
public class WidgetRedraw {
	static void invalidate(Widget widget, int dummy) {
		if (widget.drawSlot != -1) {
			client.widgetDirty[widget.drawSlot] = true;
		}
	}
}
