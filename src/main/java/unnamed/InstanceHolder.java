package unnamed;

/**
 * Holds a shared {@link InstanceHolder} reference.
 */
public class InstanceHolder {
    
    /** The instance. */
    public static InstanceHolder instance;
}
