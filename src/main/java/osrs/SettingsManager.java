package osrs;

/**
 * Sets the sound effect volume of the preferences.
 */
public class SettingsManager {
	static void setValue(ConfigTable preferences, int volume, int dummy) {
		preferences.soundEffectVolume = volume;
		preferences.changed();
	}
}
