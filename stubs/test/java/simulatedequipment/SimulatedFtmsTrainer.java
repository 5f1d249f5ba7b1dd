// Stand-in for a smart trainer on the Bluetooth LE Fitness Machine service 0x1826 (a device, not
// rebuilt): a plain simulated peer on Robolectric's Bluetooth shadows. It takes the control point
// (0x2AD9) requests it is written: request control (0x00) and set target power (0x05, watts
// little-endian). As a rower or a cross trainer it notifies its Rower Data (0x2AD1) or Cross
// Trainer Data (0x2ACE) frames as given to send().
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedFtmsTrainer extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("00001826-0000-1000-8000-00805F9B34FB");
    public static final UUID CONTROL_POINT = UUID.fromString("00002AD9-0000-1000-8000-00805F9B34FB");
    public static final UUID BIKE_DATA = UUID.fromString("00002AD2-0000-1000-8000-00805F9B34FB");
    public static final UUID ROWER_DATA = UUID.fromString("00002AD1-0000-1000-8000-00805F9B34FB");
    public static final UUID CROSS_TRAINER_DATA = UUID.fromString("00002ACE-0000-1000-8000-00805F9B34FB");

    public volatile boolean controlRequested;
    public volatile int targetPower = -1;

    public SimulatedFtmsTrainer() {
        super(SERVICE);
        addCharacteristic(CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        addCharacteristic(BIKE_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(ROWER_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(CROSS_TRAINER_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] request) {
        if (!CONTROL_POINT.equals(characteristicUuid) || request.length == 0) {
            return;
        }
        if (request[0] == 0x00) {
            controlRequested = true;
        } else if (request[0] == 0x05 && request.length >= 3 && controlRequested) {
            targetPower = (request[1] & 0xFF) | (request[2] & 0xFF) << 8;
        }
    }
}
