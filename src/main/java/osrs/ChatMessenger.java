package osrs;

/**
 * Sets the three lines of the message the login screen shows.
 */
public class ChatMessenger {
	static void setLoginMessages(String first, String second, String third, int dummy) {
		TitleScreen.errorTitle = first;
		TitleScreen.errorText = second;
		TitleScreen.loginHint = third;
	}
}
