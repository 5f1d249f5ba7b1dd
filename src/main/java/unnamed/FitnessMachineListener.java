package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * What a FitnessMachine reports to its owner: machines found by its scan, the link and its
 * services, and the machine's status, countdown and data as they change.
 */
public interface FitnessMachineListener {
    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onConnected(BluetoothGatt gatt, BluetoothDevice device);

    void onServicesReady();

    void onReady();

    void onStarted();

    void onRunning();

    void onCountdown(int secondsLeft);

    void onPaused();

    void onStopped();

    void onStatusChanged(FitnessMachine.MachineStatus status);

    void onError(FitnessMachine.ErrorCode errorCode);

    void onDataReceived();

    /** The speed and distance the machine's timer works out changed. */
    void onDataUpdated();

    void onDisconnecting(BluetoothGatt gatt, BluetoothDevice device);

    void onDisconnected(BluetoothGatt gatt, BluetoothDevice device);

    /** Ignores everything; owners override what they need. */
    class NoOpListener implements FitnessMachineListener {
        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        }

        @Override
        public void onConnected(BluetoothGatt gatt, BluetoothDevice device) {
        }

        @Override
        public void onServicesReady() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onRunning() {
        }

        @Override
        public void onCountdown(int secondsLeft) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onStatusChanged(FitnessMachine.MachineStatus status) {
        }

        @Override
        public void onError(FitnessMachine.ErrorCode errorCode) {
        }

        @Override
        public void onDataReceived() {
        }

        @Override
        public void onDataUpdated() {
        }

        @Override
        public void onDisconnecting(BluetoothGatt gatt, BluetoothDevice device) {
        }

        @Override
        public void onDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
        }
    }
}
