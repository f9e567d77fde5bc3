package osrs;

/**
 * The handler of client-script ops 3200 to 3299, which no file holds the code of, and the music
 * volume setting.
 */
public class ScriptOps3200 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}

	/** Sets the music volume, 0 to 255, for the preferences and every song playing. */
	static void setLevel(int volume, byte dummy) {
		Mixer.clientPreferences.musicVolume = volume;
		Mixer.clientPreferences.changed();
		for (Object song : CallbackRegistry.activeSongs) {
			if (song != null) {
				((ChatMessage2) song).player.setPosition(volume, 0);
			}
		}
	}
}
