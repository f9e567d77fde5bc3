package osrs;

/**
 * A line of a chat channel's list, by the name it stands for. The static is the x offset that a
 * dragged widget's second drawing pass takes.
 */
public class ChatLine {
	static int drawOffsetX;
	Username sender;
}
