package unnamed;

/**
 * Read-only view of equipment configuration and connection state.
 */
public interface StateSource {
    public Configuration getState();
    public boolean isConnected();
}
