package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * Stand-in for the fitness machines' link that DeviceBase drives (the machine's Bluetooth
 * adapter and its protocol are not in the tree). It keeps the link state, the machine's kind and
 * the values the driver sends, and hands what the machine reports (connect, brand, readings) to
 * its observers. No radio here: connect() reaches no machine; a simulated peer reports through
 * onMachineConnected / onMachineData.
 */
public class SpeedOutput {
    public final String address;
    public final Queue<ConnectionObserver> listeners = new ConcurrentLinkedQueue<>();
    /** 0 bike, 1 elliptical, 2 treadmill; -1 until the machine named its brand. */
    public int equipmentKind = -1;
    public boolean connected;
    public double currentSpeed;
    public double level;
    public byte lastWrittenLevel;

    public SpeedOutput(String address) {
        this.address = address;
    }

    public void connect() {
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            for (ConnectionObserver observer : listeners) {
                observer.onConnectionChanged(false);
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setSpeed(byte speed) {
        currentSpeed = speed;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public void writeLevel(byte level) {
        lastWrittenLevel = level;
    }

    /** The machine answered: it is linked, of the given kind and brand. */
    public void onMachineConnected(int kind, String brand) {
        connected = true;
        equipmentKind = kind;
        for (ConnectionObserver observer : listeners) {
            observer.onConnectionChanged(true);
        }
        for (ConnectionObserver observer : listeners) {
            observer.detectEquipmentType(brand);
        }
    }

    public void onMachineData(SensorData data) {
        for (ConnectionObserver observer : listeners) {
            observer.onSensorData(data);
        }
    }
}
