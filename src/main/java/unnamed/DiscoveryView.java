package unnamed;

/**
 * The older discovery screen (ProfileConfiguratorDiscoveryActivity) as its DiscoveryPresenter
 * drives it. It is also the host of the set-up's discoveries (EquipmentConnectionManager): an
 * ANT+ radio that is absent or lacks its plug-in asks for ANT+, a permission request shows the
 * permission error until the search starts.
 */
public interface DiscoveryView extends StateListener, DeviceListener, NetworkListener {
    void onAntPlusRequired();

    void onPermissionRequest(String source, String hint);

    void onEquipmentCreated(long profileId, int equipmentId);

    void showPermissionError(boolean display);

    void showFootpodResult(boolean atLeastOneNoDown);

    void showShoeUp();

    void onCalibrationFinished();

    @Override
    default void onAntNotDetected() {
        onAntPlusRequired();
    }

    @Override
    default void onAntDependencyMissing(String dependencyName, String dependencyPackageName) {
        onAntPlusRequired();
    }

    @Override
    default void onStateChanged(boolean permissionsRequested) {
        showPermissionError(permissionsRequested);
    }

    @Override
    default void onProgressChanged(long elapsedMillis, int progress) {
    }

    @Override
    default void onNetworkStarted(Equipment.ConnectionType connectionType) {
    }

    @Override
    default void onNetworkStopped(Equipment.ConnectionType connectionType) {
    }
}
