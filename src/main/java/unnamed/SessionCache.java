package unnamed;

/**
 * The sessions being sent to the partner account, once per process.
 */
public class SessionCache {
    public static SessionCache instance;
}
