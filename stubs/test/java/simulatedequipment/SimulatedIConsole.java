// Stand-in for an i-console elliptical or bike console on the FFF0 Bluetooth LE service (a
// device, not rebuilt): a plain simulated peer on Robolectric's Bluetooth shadows. Frames are
// 0xF0, the command, two sequence bytes, an optional value and an 8-bit sum; levels and readings
// travel with an offset of one, run commands as they are. It answers connect (0xA0), max load (0xA1), start (0xA5) and get data (0xA2), and
// keeps the resistance level (0xA6) and the run command (0xA5) it was given.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedIConsole extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public int maxLevel = 16;
    /** What the machine does: speed in tenths of km/h, cadence, power and heart rate. */
    public int speedTenths;
    public int cadence;
    public int power;
    public int heartRate;

    public volatile int level = -1;
    /** The last 0xA5 value: 2 start, 3 stop. */
    public volatile int runCommand = -1;

    public SimulatedIConsole() {
        super(SERVICE);
        addCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] frame) {
        if (!WRITE.equals(characteristicUuid) || frame.length < 5) {
            return;
        }
        int value = frame.length > 5 ? (frame[4] & 0xFF) - 1 : -1;
        switch (frame[1] & 0xFF) {
            case 0xA0:
                reply(0xB0, new int[0]);
                break;
            case 0xA1:
                reply(0xB1, new int[] {maxLevel});
                break;
            case 0xA5:
                runCommand = frame[4] & 0xFF;
                reply(0xB5, new int[] {value});
                break;
            case 0xA6:
                level = value;
                reply(0xB6, new int[] {value});
                break;
            case 0xA2:
                reply(0xB2, new int[] {1, 1, speedTenths / 100, speedTenths % 100, cadence / 100, cadence % 100,
                        0, 0, power / 100, power % 100, 0, 0, heartRate / 10, (heartRate % 10) * 10});
                break;
            default:
                break;
        }
    }

    private void reply(int command, int[] values) {
        byte[] frame = new byte[5 + values.length];
        frame[0] = (byte) 0xF0;
        frame[1] = (byte) command;
        frame[2] = 1;
        frame[3] = 1;
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            frame[4 + i] = (byte) (values[i] + 1);
        }
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        send(NOTIFY, frame);
    }
}
