package osrs;

/**
 * A saved call frame of the script interpreter: the calling script, the pc of its call and its
 * locals. soundSystem is the mixer the scene's sound streams play through.
 */
public class Cache {
	public static Mixer soundSystem;
	ScriptState script;
	int pc;
	int[] intLocals;
	String[] stringLocals;
}
