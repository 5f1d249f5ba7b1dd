// Stand-in for a treadmill or exercise bike console on the FFF0 Bluetooth LE service (a device, not
// rebuilt): a plain simulated peer on Robolectric's Bluetooth shadows. It answers the app's 0x40
// frame with its limits and every 0x20 frame with its live data (speed, distance, heart rate and,
// on a bike, cadence and power, in decimal digits; a rower flags neither key nor cadence), and keeps
// the last command it was given.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedFff0Machine extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID CONTROL = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    public static final UUID DATA = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");

    public final boolean treadmill;
    public boolean rower;
    public int minResistance = 1;
    public int maxResistance = 16;
    public int minIncline = 0;
    public int maxIncline = 12;

    /** What the machine does (speed in tenths of km/h, distance in tenths). */
    public int speedTenths;
    public int distanceTenths;
    public int heartRate = 120;
    public int cadence = 80;
    public int power = 150;

    /** The last 0x20 command: run state, value (speed or resistance) and incline. */
    public volatile int runState = -1;
    public volatile int value = -1;
    public volatile int incline = -1;
    public volatile byte[] weightFrame;

    public SimulatedFff0Machine(boolean treadmill) {
        super(SERVICE);
        this.treadmill = treadmill;
        addCharacteristic(CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] frame) {
        if (!CONTROL.equals(characteristicUuid) || frame.length < 5) {
            return;
        }
        if (frame[0] == 0x40) {
            weightFrame = frame;
            // unit code 4, then the resistance and incline limits
            send(CONTROL, new byte[] {0x40, 4, 0, (byte) maxResistance, (byte) minResistance, (byte) maxIncline, (byte) minIncline, 0, 0});
        } else if (frame[0] == 0x20) {
            runState = frame[1];
            value = frame[2] & 0xFF;
            incline = frame[3];
            byte[] reply = new byte[12];
            reply[0] = 0x20;
            // 0x80: distance in tenths; a treadmill reports its safety key (0x40) and speed, a bike
            // its cadence (0x10)
            reply[1] = (byte) (0x80 | (treadmill ? 0x40 : rower ? 0 : 0x10));
            putDigits(reply, 2, treadmill ? speedTenths : cadence);
            putDigits(reply, 4, distanceTenths);
            reply[8] = (byte) heartRate;
            if (treadmill) {
                reply[9] = (byte) 0x81; // status: running
            } else {
                putDigits(reply, 9, power);
            }
            send(CONTROL, reply);
        }
    }

    /** Four decimal digits in two bytes: 85 goes as 0x00 0x85. */
    private static void putDigits(byte[] frame, int index, int number) {
        frame[index] = (byte) ((number / 1000 % 10) << 4 | number / 100 % 10);
        frame[index + 1] = (byte) ((number / 10 % 10) << 4 | number % 10);
    }
}
