package unnamed;

/**
 * Stand-in for the console vendor's library settings (outside code, not served by any registry):
 * debug turns on the library's own logging.
 */
public class BleConfig {
    public static boolean debug;
}
