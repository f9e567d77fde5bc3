package osrs;

/**
 * A saved call frame of the script interpreter: the calling script, the pc of its call and its
 * locals. soundSystem is the stream the sound output plays.
 */
public class Cache {
	public static SoundStream soundSystem = new SoundStream();
	ScriptState script;
	int pc;
	int[] intLocals;
	String[] stringLocals;
}
