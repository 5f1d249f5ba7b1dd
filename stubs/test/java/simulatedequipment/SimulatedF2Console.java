// Stand-in for a fitness console on the F2 protocol over the FFF0 Bluetooth LE service (a device,
// not rebuilt): a plain simulated peer on Robolectric's Bluetooth shadows. Frames start with 0xF2
// and a command. It answers connect (0xC0), device info (0xC1: its top level, metric units) and
// mode (0xC4), and each data request (0xC3) with its readings (0xD3: distance in tens of metres,
// power and cadence, big-endian), keeping the level the request carries.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedF2Console extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID DATA = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    public static final UUID COMMAND = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");

    public int maxLevel = 16;
    public int power = 150;
    public int cadence = 24;
    public int distanceTens;
    public volatile int level = -1;

    public SimulatedF2Console() {
        super(SERVICE);
        addCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] frame) {
        if (!COMMAND.equals(characteristicUuid) || frame.length < 2 || frame[0] != (byte) 0xF2) {
            return;
        }
        byte[] reply;
        switch (frame[1]) {
            case (byte) 0xC0:
                reply = new byte[4];
                break;
            case (byte) 0xC1:
                reply = new byte[16];
                reply[5] = (byte) maxLevel;
                reply[6] = 1;
                reply[7] = 1;
                break;
            case (byte) 0xC4:
                reply = new byte[6];
                break;
            case (byte) 0xC3:
                level = frame[4];
                distanceTens += 2;
                reply = new byte[20];
                reply[5] = (byte) (distanceTens >> 8);
                reply[6] = (byte) distanceTens;
                reply[9] = (byte) (power >> 8);
                reply[10] = (byte) power;
                reply[16] = (byte) (cadence >> 8);
                reply[17] = (byte) cadence;
                break;
            default:
                return;
        }
        reply[0] = (byte) 0xF2;
        reply[1] = (byte) (frame[1] + 0x10);
        send(DATA, reply);
    }
}
