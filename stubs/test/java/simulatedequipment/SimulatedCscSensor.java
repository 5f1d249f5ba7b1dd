// Stand-in for a Bluetooth LE speed and cadence sensor (a device, not rebuilt): a plain simulated
// peer on Robolectric's Bluetooth shadows with the standard Cycling Speed and Cadence service; it
// sends CSC Measurement notifications of crank revolutions (flags 0x02, then the revolutions and
// the time of the last one in 1/1024 s, little-endian).
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class SimulatedCscSensor extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("00001816-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");

    private int revolutions;
    private int time;

    public SimulatedCscSensor() {
        super(SERVICE);
        addCharacteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** One more crank turn, at the given cadence. */
    public void pedal(int rpm) {
        revolutions++;
        time += 1024 * 60 / rpm;
        send(MEASUREMENT, new byte[] {0x02, (byte) revolutions, (byte) (revolutions >> 8), (byte) time, (byte) (time >> 8)});
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
    }
}
