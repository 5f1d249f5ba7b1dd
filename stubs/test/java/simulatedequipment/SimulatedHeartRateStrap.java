// Stand-in for a Bluetooth LE heart-rate strap (a device, not rebuilt): a plain simulated peer on
// Robolectric's Bluetooth shadows with the standard Heart Rate service; it sends Heart Rate
// Measurement notifications (flags byte, then the rate as one byte).
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedHeartRateStrap extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    public SimulatedHeartRateStrap() {
        super(SERVICE);
        addCharacteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public void beat(int bpm) {
        send(MEASUREMENT, new byte[] {0x00, (byte) bpm});
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
    }
}
