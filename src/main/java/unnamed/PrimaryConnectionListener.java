/*
 * The methods come in parallel sets: the primary ones take no argument, and the device ones name
 * the DeviceConnection affected. The rest cover scanning, calibration, list changes, ANT and
 * metric readings.
 */
package unnamed;

/**
 * What ProfileStore reports about the profile's equipment (the primary one and the others).
 */
public interface PrimaryConnectionListener {
    void onPrimaryConnected();

    void onDeviceConnected(DeviceConnection device);

    void onPrimaryConnecting();

    void onPrimaryDisconnected();

    void onDeviceDisconnected(DeviceConnection device);

    void onPrimaryConnectFailed();

    void onScanStarted();

    void onScanStopped();

    void onDeviceConnecting(DeviceConnection device);

    void onCalibrationStarted();

    void onDeviceConnectFailed(DeviceConnection device);

    void onCalibrationFinished();

    void onDeviceRemoved(DeviceConnection device);

    void onDevicesChanged();

    void onAntRequired();

    void onAntDeviceRequested(String type, String filter);

    /**
     * Carries the new value of one metric as a float.
     */
    void onMetricChanged(DeviceHelper.Metric metric, float value);
}
