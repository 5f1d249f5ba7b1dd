// Stand-in for a CycleOps smart trainer over Bluetooth LE (a device, not rebuilt): a plain
// simulated peer on Robolectric's Bluetooth shadows with the Cycling Power measurement and the
// trainer's own control point. It takes the wheel circumference and the rider's weight
// and grade on the control point, acknowledges the circumference, and notifies power.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedCycleOps extends SimulatedBlePeer {
    public static final UUID MEASUREMENT = UUID.fromString("00002A63-0000-1000-8000-00805F9B34FB");
    public static final UUID CONTROL_SERVICE = UUID.fromString("C0F4013A-A837-4165-BAB9-654EF70747C6");
    public static final UUID CONTROL_POINT = UUID.fromString("CA31A533-A858-4DC7-A650-FDEB6DAD4C14");

    /** The circumference (tenths of mm), weight (hundredths of kg) and grade (tenths of %) taken, -1 before any. */
    public volatile int circumference = -1;
    public volatile int weight = -1;
    public volatile int grade = -1;

    public SimulatedCycleOps() {
        super(CONTROL_SERVICE);
        // Both characteristics in one service, the control point met last: the app takes the
        // service of the characteristic it meets last for its commands.
        addCharacteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
        if (!CONTROL_POINT.equals(characteristicUuid) || value.length != 10 || value[1] != 16) {
            return;
        }
        if (value[0] == 12) {
            circumference = u16(value, 2);
            // the acknowledgement, a moment later: bytes 1, 0, 12, 16 then the circumference's
            final byte[] ack = {1, 0, 12, 16, value[2], value[3], 0, 0, 0, 0};
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    send(CONTROL_POINT, ack);
                }
            }, 200);
        } else if (value[0] == 0 && value[2] == 2) {
            weight = u16(value, 3);
            grade = u16(value, 5);
        }
    }

    private static int u16(byte[] value, int index) {
        return (value[index] & 0xFF) | (value[index + 1] & 0xFF) << 8;
    }

    /** The rider pedals at this power: a Cycling Power Measurement with no optional fields. */
    public void pedal(int watts) {
        send(MEASUREMENT, new byte[]{0, 0, (byte) watts, (byte) (watts >> 8)});
    }
}
