package unnamed;

/**
 * A Kettler console session: what KettlerSerialConnection decodes from the console's answers, by
 * the parameter each answer carries. The console's limits and pulse are kept here; the readings go
 * to the hooks the device overrides.
 */
public class KettlerSession extends EquipmentSession {
    public int pulse = -1;
    public int minPower;
    public float inclination;
    public int minInclination;
    public float minInclinationFloat;
    public int maxInclination;
    public float maxInclinationFloat;

    /**
     * The console accepted the authentication: it is connected and runs the workout from now on.
     * notifyConnected's auto start is left out: start() is what opened this link.
     */
    public void onAnswer() {
        connected = true;
        if (listener != null) {
            listener.onConnected();
        }
        onResume();
    }

    /** The console refused the authentication. */
    public void onAuthenticationError() {
        notifyDisconnected();
    }

    public void onResume() {
    }

    public void onDistance(int distance) {
    }

    public void onPowerCurrent(int power) {
    }

    public void onLevel(int level) {
        resistance = level;
    }

    /** The brake level the console holds. */
    public void onBrakeLevel(int level) {
    }

    public void onRpm(int rpm) {
    }

    public void onSpeedValue(int speed) {
    }

    public void onResistance(int resistance) {
    }

    public void onCadence(int cadence) {
    }

    public void onStrokes(int strokes) {
    }

    public void setMinLevel(int level) {
        levelMin = level;
    }

    public void setMaxLevel(int level) {
        levelMax = level;
    }

    public void checkStart(int power) {
    }
}
