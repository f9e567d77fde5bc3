package osrs;

/**
 * What a press on a widget does before the widget itself takes it: the widget becomes the one in
 * focus.
 */
public class WidgetActions {
	void handleWidgetPress(Widget widget, int dummy) {
		FocusedWidget.focusedWidget = widget;
	}
}
