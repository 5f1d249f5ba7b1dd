// Stand-in for a smart trainer speaking ANT+ FE-C pages over Bluetooth LE (a device, not rebuilt):
// it takes target power (page 49) and track resistance (page 51) and reports speed (page 16) and
// cadence and power (page 25), the power following its target.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedFecTrainer extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("6E40FEC1-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY = UUID.fromString("6E40FEC2-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE = UUID.fromString("6E40FEC3-B5A3-F393-E0A9-E50E24DCCA9E");

    public float targetPower = -1;
    public float grade = Float.NaN;
    public int cadence = 90;

    public SimulatedFecTrainer() {
        super(SERVICE);
        addCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
        if (!WRITE.equals(characteristicUuid) || value.length != 13 || (value[0] & 0xFF) != 0xA4) {
            return;
        }
        int page = value[4] & 0xFF;
        if (page == 49) {
            targetPower = ((value[10] & 0xFF) | (value[11] & 0xFF) << 8) * 0.25f;
        } else if (page == 51) {
            grade = ((value[9] & 0xFF) | (value[10] & 0xFF) << 8) * 0.01f - 200f;
        }
    }

    /** Reports its speed (page 16), in metres a second. */
    public void ride(float speedMetresPerSecond) {
        int speed = Math.round(speedMetresPerSecond * 1000);
        send(NOTIFY, page(16, 8, speed & 0xFF, 9, speed >> 8));
    }

    /** Reports its cadence and power (page 25); the power is the target the app set. */
    public void pedal() {
        int power = Math.max(0, Math.round(targetPower));
        send(NOTIFY, page(25, 6, cadence, 9, power & 0xFF, 10, power >> 8 & 0x0F));
    }

    private static byte[] page(int number, int... indexAndValue) {
        byte[] frame = new byte[13];
        frame[0] = (byte) 0xA4;
        frame[1] = 0x09;
        frame[2] = 0x4E;
        frame[3] = 0x05;
        frame[4] = (byte) number;
        for (int i = 0; i < indexAndValue.length; i += 2) {
            frame[indexAndValue[i]] = (byte) indexAndValue[i + 1];
        }
        int check = 0;
        for (int i = 0; i < 12; i++) {
            check ^= frame[i];
        }
        frame[12] = (byte) check;
        return frame;
    }
}
