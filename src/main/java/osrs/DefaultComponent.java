package osrs;

/**
 * The sound output the ComponentFactory gives: the JDK's sound line.
 */
public class DefaultComponent extends JavaSoundOutput {
}
