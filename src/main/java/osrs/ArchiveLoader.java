package osrs;

/**
 * The config archive that sequence definitions (group 12) are read from.
 */
public class ArchiveLoader {
	static Archive loader;
}
