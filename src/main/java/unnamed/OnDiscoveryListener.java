package unnamed;

/**
 * What the extra sensor discovery (AdditionalsSensorDiscovery) reports to its screen besides the
 * devices: a network whose search ended, and an ANT+ radio that is absent or lacks its plug-in.
 */
public interface OnDiscoveryListener {
    void onDiscoveryStateChanged(Equipment.ConnectionType connectionType);

    void onAntAdapterNotDetected();

    void onAntDependencyMissing(String dependencyName, String dependencyPackageName);
}
