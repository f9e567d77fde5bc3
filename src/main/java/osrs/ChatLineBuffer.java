package osrs;

import net.runelite.api.MessageNode;

/**
 * The last 100 lines of one chat type, newest first. A new line past the hundredth takes the
 * place of the oldest, which leaves the store.
 */
public class ChatLineBuffer {
	final LocationInfo[] lines = new LocationInfo[100];
	int count;

	static LocationInfo addMessage(ChatLineBuffer buffer, int type, String name, String message, String sender, byte dummy) {
		LocationInfo line = buffer.lines[99];
		for (int i = buffer.count; i > 0; --i) {
			if (i != 100) {
				buffer.lines[i] = buffer.lines[i - 1];
			}
		}

		if (line == null) {
			line = new LocationInfo(type, name, sender, message);
		} else {
			line.unlink();
			line.detach();
			LocationInfo.initFrom(line, type, name, sender, message, 1152169621);
		}

		buffer.lines[0] = line;
		if (buffer.count < 100) {
			++buffer.count;
		}

		return line;
	}

	LocationInfo getLine(int index, int dummy) {
		return index >= 0 && index < this.count ? this.lines[index] : null;
	}

	MessageNode[] getLines() {
		return this.lines;
	}

	int getValue(byte dummy) {
		return this.count;
	}

	/** The logistic function, 1 / (1 + e^-x). */
	static double logistic(double x) {
		return 1.0D / (1.0D + Math.exp(-x));
	}
}
