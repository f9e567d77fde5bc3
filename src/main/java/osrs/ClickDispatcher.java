package osrs;

/**
 * Runs the script of a world map element's menu op: actions 1008 to 1012 are ops 1 to 5, raised
 * as script triggers 10 to 14 with the element's type and the two coordinates as arguments.
 */
public class ClickDispatcher {
	static void dispatch(ComponentCircleDrawer map, int action, int elementType, TileCoord from, TileCoord to, int dummy) {
		HashUtils source = new HashUtils();
		source.typeId = elementType;
		WidgetScriptEvent event = new WidgetScriptEvent();
		event.flags = ScriptVarOps.FIRST_MAP_OP + action - 1008;
		event.arguments = new Object[]{source, from, to};
		FieldType.runScriptCallback(event, 5000000, 0, 466750217);
	}
}
