// Stand-in for a Bluetooth LE running foot pod (a device, not rebuilt): a plain simulated peer on
// Robolectric's Bluetooth shadows with the standard Running Speed and Cadence service; it sends
// RSC Measurement notifications (flags, speed in 1/256 m/s little-endian, cadence in steps a minute).
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedFootPod extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

    public SimulatedFootPod() {
        super(SERVICE);
        addCharacteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public void stride(int speed256, int cadence) {
        send(MEASUREMENT, new byte[] {0x00, (byte) speed256, (byte) (speed256 >> 8), (byte) cadence});
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
    }
}
