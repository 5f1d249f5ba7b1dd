package unnamed;

/**
 * What a serial (BluetoothConnection) or BLE (BleConnection) link reports to the equipment that
 * drives it: the link's state and the bytes it receives, and for the Kettler consoles the values
 * the console reports. Each implementer overrides what its link sends.
 */
public interface TreadmillListener {
    default void onConnected() {
    }

    default void onConnectionFailed() {
    }

    default void onDisconnected() {
    }

    default void onError() {
    }

    default void onServicesReady() {
    }

    default void onDataReceived(byte[] data) {
    }

    default void onRawData(byte[] data) {
    }

    default void onSpeed(float speed) {
    }

    default void onSpeedValue(int speed) {
    }

    default void onSlope(float slope) {
    }

    default void onCalories(float calories) {
    }

    default void onRpm(int rpm) {
    }

    default void onPowerCurrent(int power) {
    }

    default void onStop() {
    }

    default void onPause() {
    }

    default void onResume() {
    }
}
