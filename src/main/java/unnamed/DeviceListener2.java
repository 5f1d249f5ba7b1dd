package unnamed;

/**
 * Start and end of a discovery on one network (BT, BTLE, ANT+), as the discoverers report them.
 */
public interface DeviceListener2 {
    void onDiscoveryStarted(Equipment.ConnectionType connectionType);

    void onDiscoveryStopped(Equipment.ConnectionType connectionType);
}
