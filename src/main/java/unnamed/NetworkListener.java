package unnamed;

/**
 * A network (BT, BTLE, ANT+) that became usable or stopped; the equipment hosts restart the
 * discovery when one starts.
 */
public interface NetworkListener {
    void onNetworkStarted(Equipment.ConnectionType connectionType);

    void onNetworkStopped(Equipment.ConnectionType connectionType);
}
