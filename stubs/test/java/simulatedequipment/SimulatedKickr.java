// Stand-in for a KICKR smart trainer over Bluetooth LE (a device, not rebuilt): a plain simulated
// peer on Robolectric's Bluetooth shadows with the Cycling Power service. It sends Cycling Power
// Measurement notifications and takes the trainer commands on its control point (op code, then
// the value), remembering the mode and target and answering each with a response indication
// (0x01, op code, 0x01 success, then the inner success byte that the library reads on success).
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedKickr extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb");
    public static final UUID CONTROL_POINT = UUID.fromString("a026e005-0a7d-4ab3-97fa-f1500f9feb8b");

    public static final int SET_RESISTANCE_MODE = 0x40;
    public static final int SET_ERG_MODE = 0x42;
    public static final int SET_SIM_MODE = 0x43;

    /** The last mode command and its first 16-bit value, -1 before any. */
    public int mode = -1;
    public int value = -1;

    public SimulatedKickr() {
        super(SERVICE);
        addCharacteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] written) {
        if (!CONTROL_POINT.equals(characteristicUuid) || written.length == 0) {
            return;
        }
        int opCode = written[0] & 0xFF;
        if (opCode == SET_RESISTANCE_MODE || opCode == SET_ERG_MODE || opCode == SET_SIM_MODE) {
            mode = opCode;
            value = written.length >= 3 ? (written[1] & 0xFF) | (written[2] & 0xFF) << 8 : -1;
        }
        send(CONTROL_POINT, new byte[] {0x01, (byte) opCode, 0x01, 0x01});
    }

    /** Sends the power it measures (flags 0, then the power as sint16 watts). */
    public void measure(int watts) {
        send(MEASUREMENT, new byte[] {0x00, 0x00, (byte) watts, (byte) (watts >> 8)});
    }
}
