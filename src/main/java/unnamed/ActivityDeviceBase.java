package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Equipment on a FitnessMachine console over Bluetooth LE (BikeTrainer, SlopeBike ...): the
 * console's link, status and readings become the equipment's, and the slope the app sets becomes
 * the console's level through applySlope, which each kind maps its own way. The console runs its
 * loops on the UI thread, so the context is the Activity.
 */
public class ActivityDeviceBase extends Equipment {
    public String address;
    /** The Activity it was made with; Equipment's context is the application (attachContext). */
    public Context context;
    public FitnessMachine ftmDevice;
    /** The level the slope asks for, the one last sent, and the console's range for it. */
    public float currentIncline, lastIncline, minIncline, maxIncline;
    /** The console follows the route's slope by itself; the app may set its level. */
    public boolean automaticIncline, hasLevelControl;

    public ActivityDeviceBase(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    @Override
    public void connect() {
        ftmDevice = new FitnessMachine((Activity) context, machineListener);
        if (ftmDevice.initBluetooth()) {
            ftmDevice.bluetoothDevice = ftmDevice.bluetoothAdapter.getRemoteDevice(address);
            ftmDevice.gatt = ftmDevice.bluetoothDevice.connectGatt(context, false, ftmDevice.gattCallback);
        }
    }

    @Override
    public void disconnect() {
        if (ftmDevice != null) {
            ftmDevice.disconnectGatt();
        }
    }

    @Override
    public void onFeatureChanged(Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);
        if (feature == Feature2.FEATURE_SLOPE) {
            applySlope();
        }
    }

    /** Sends the console the level for the slope. */
    public void applySlope() {
    }

    public final FitnessMachineListener machineListener = new FitnessMachineListener.NoOpListener() {
        @Override
        public void onConnected(BluetoothGatt gatt, BluetoothDevice device) {
            notifyConnected();
        }

        @Override
        public void onStarted() {
            notifyStarted();
        }

        @Override
        public void onPaused() {
            notifyPaused();
        }

        @Override
        public void onStopped() {
            notifyStopped();
        }

        @Override
        public void onDataReceived() {
            updateEquipmentData((short) -1, -1f, targetSlope, ftmDevice.heartRate, -1, ftmDevice.speedValue.floatValue(), ftmDevice.powerValue.shortValue());
        }

        @Override
        public void onDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
            notifyDisconnected();
        }
    };

    /** A console driven by its speed: its range, the speed asked for and the one last sent. */
    public float minSpeed, maxSpeed, targetSpeed, lastSentSpeed;
    public boolean hasSpeedControl, available;

    /** Shows a speed on the console. */
    public void showSpeed(float speed) {
    }

    /** Sends the console the speed asked for, within its range. */
    public void applyClampedSpeed() {
    }
}
