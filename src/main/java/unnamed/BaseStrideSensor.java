package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.List;
import java.util.UUID;

/**
 * A BLE foot pod (Running Speed and Cadence service): each measurement (0x2A53) is decoded into
 * sample before the subclass gets the packet in onDataReceived.
 */
public class BaseStrideSensor extends FitnessDevice {
    public static final UUID RSC_SERVICE_UUID = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    public static final UUID RSC_MEASUREMENT_UUID = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

    /** The last measurement: speed in km/h, count the steps a minute. */
    public static class StrideSample {
        public double speed;
        public int count;
    }

    public final StrideSample sample = new StrideSample();
    public boolean supportsStrideData;
    /** Whole seconds of the last measurement with speed. */
    public long lastActiveTime;

    public BaseStrideSensor(Context context, String address) {
        super(context, address);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        connectionManager.setCommunicationService(RSC_SERVICE_UUID);
        connectionManager.setReadCharacteristic(RSC_MEASUREMENT_UUID);
        super.onServicesDiscovered(services);
    }

    @Override
    public void onCharacteristicChanged(UUID characteristic, byte[] data) {
        if (RSC_MEASUREMENT_UUID.equals(characteristic)) {
            onDataReceived(data);
        }
    }

    /** Flags, speed (uint16, 1/256 m/s), cadence (uint8, steps a minute), then optional fields. */
    public void onDataReceived(byte[] data) {
        if (data.length < 4) return;
        int speed = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
        sample.speed = speed / 256.0 * 3.6;
        sample.count = data[3] & 0xFF;
    }

    public void resetDistance() {
    }
}
