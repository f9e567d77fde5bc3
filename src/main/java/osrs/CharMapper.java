package osrs;

/**
 * The platform the web service's content is asked for, and the slot of the item selected for
 * use, sent with what it is used on.
 */
public class CharMapper {
	static int charMapValue;
}
