package osrs;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat channel's list of lines, as the client keeps one for each channel.
 */
public class ChatLineList {
	final List lines = new ArrayList();

	int size(int dummy) {
		return this.lines.size();
	}
}
