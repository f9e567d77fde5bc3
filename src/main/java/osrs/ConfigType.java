package osrs;

/**
 * A kind of config; nothing in this slice reads one.
 */
public class ConfigType {
}
