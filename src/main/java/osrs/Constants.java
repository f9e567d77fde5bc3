/*
 * Holds one static ConfigType field and a static initializer.
 */
package osrs;

public class Constants {
    static ConfigType configType;

    static {
        Math.sqrt(8192.0);
    }
}
