package osrs;

/**
 * The tooltip widget being shown, and what changes on the title screen when the chosen world is a
 * beta world and the last was not, or the other way: the logo is picked again for its flags.
 */
public class Login {
	static Widget pendingWidget;

	static void handleBetaChange(int dummy) {
		LoginState.loadLogo(IconType.archive, client.worldFlags, (short) 5692);
	}
}
