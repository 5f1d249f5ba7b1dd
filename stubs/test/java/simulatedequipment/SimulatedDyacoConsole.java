// Stand-in for a treadmill console on the console vendor's Bluetooth service (a device, not
// rebuilt): a plain simulated peer on Robolectric's Bluetooth shadows. It takes the app's commands
// on its write characteristic, steps its incline on 0xF1 0x04 (up) and 0xF1 0x05 (down), and
// speaks to the app in frames (0x5B, the length, the command and its values, 0x5D) on NOTIFY.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedDyacoConsole extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public volatile int incline;

    public SimulatedDyacoConsole() {
        super(SERVICE);
        addCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
        if (WRITE.equals(characteristicUuid) && value.length == 2 && (value[0] & 0xFF) == 0xF1) {
            incline += value[1] == 0x04 ? 1 : value[1] == 0x05 && incline > 0 ? -1 : 0;
        }
    }
}
