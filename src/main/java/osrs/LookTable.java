package osrs;

/**
 * The colours a player may choose for each of the five recoloured body parts. The colour tables
 * are not in this slice, so each part has only its default colour.
 */
public class LookTable {
	static final short[][] lookOptions = {{0}, {0}, {0}, {0}, {0}};
}
