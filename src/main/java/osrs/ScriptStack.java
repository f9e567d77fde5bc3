package osrs;

import java.util.ArrayList;

/**
 * The client-script interpreter's shared state: the int and string stacks (the string stack's
 * size is StackPointers.cacheSize), the running script's int locals, the call frames, the five
 * int arrays of ops 44 to 46, and the menu actions a script queues for after its run.
 */
public class ScriptStack {
	public static int[] intStack = new int[1000];
	public static int intStackSize;
	public static String[] stringStack = new String[1000];
	public static int[] intLocals;
	public static Cache[] frames = new Cache[50];
	public static int frameCount;
	public static int[][] arrays = new int[5][5000];
	public static int[] arraySizes = new int[5];
	/** The event's int parameter of the running script. */
	public static int eventIntParam;
	/** Set while BitReader.processPendingSync reloads interfaces. */
	public static boolean redrawing;
	/** Set by a script to have BitReader.processPendingSync run once the script ends. */
	public static boolean syncPending;
	public static ArrayList pendingEvents = new ArrayList();
	/** The region-load group ids of the current load, kept for ClientStateSnapshot. */
	public static int[] npcIndexes;
}
