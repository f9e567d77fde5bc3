package osrs;

/**
 * The script triggers of a world map element's five menu ops, 10 to 14.
 */
public class ScriptVarOps {
	static final int FIRST_MAP_OP = 10;

	static boolean isWidgetEvent(int trigger, int dummy) {
		return trigger >= FIRST_MAP_OP && trigger < FIRST_MAP_OP + 5;
	}
}
