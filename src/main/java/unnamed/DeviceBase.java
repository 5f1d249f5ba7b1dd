package unnamed;

import java.util.Map;

/**
 * A fitness machine (bike, elliptical, treadmill) driven over its link, SpeedOutput: the link's
 * state and readings become the equipment's, and the level, speed and incline the app sets go out
 * through it. DeviceTypeDetector opens the link, learns the machine's kind and hands the link on
 * to the driver of that kind (FitnessBike, FitnessTreadmill ...).
 */
public class DeviceBase extends Equipment implements ConnectionObserver {
    public String address;
    public SpeedOutput speedOutput;
    public Map<Feature2, Boolean> supportedFeatures = mSender;
    public Map<Feature2, Boolean> controlFeatures = mReceiver;
    public boolean featuresReady;
    public boolean controlEnabled;
    public boolean imperialUnits;
    public float speed = -1f;
    public int cadence = -1;
    public int power = -1;
    public int heartRate = -1;
    public double distance;
    public float lastLevel = -1f;
    public float targetSpeed;
    /** The feature value set before the last one, and the last one. */
    public float previousValue;
    public float currentValue;

    public DeviceBase(String address) {
        this(address, new SpeedOutput(address));
    }

    /** Takes over a link that is already open (DeviceTypeDetector's). */
    public DeviceBase(String address, SpeedOutput speedOutput) {
        this.address = address;
        this.speedOutput = speedOutput;
        speedOutput.listeners.add(this);
    }

    @Override
    public void connect() {
        speedOutput.connect();
    }

    @Override
    public void disconnect() {
        speedOutput.listeners.remove(this);
        speedOutput.disconnect();
    }

    /** Starts driving a machine whose link is already open. */
    public void initialize() {
        if (speedOutput.isConnected()) {
            notifyConnected();
        }
    }

    /** Forgets the readings of the machine. */
    public void resetState() {
        speed = -1f;
        cadence = -1;
        power = -1;
        heartRate = -1;
        distance = 0;
        lastLevel = -1f;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (connected) {
            notifyConnected();
        } else {
            notifyDisconnected();
        }
    }

    /** The driver of one kind knows its machine already. */
    @Override
    public void detectEquipmentType(String brand) {
    }

    @Override
    public void onSensorData(SensorData sensorData) {
        speed = sensorData.speed;
        cadence = sensorData.cadence;
        power = sensorData.power;
        heartRate = sensorData.heartRate;
        if (sensorData.distance >= 0) {
            distance = imperialUnits ? RunPaceFormatter.milesToKilometres(sensorData.distance) : sensorData.distance;
        }
        refresh();
    }

    /** Hands the last readings on, then lets the level follow the speed where the driver does. */
    public void refresh() {
        updateEquipmentData((short) -1, (float) distance, currentSlope, heartRate, cadence, speed, (short) power);
        updateLevelFromSpeed();
    }

    public void updateLevelFromSpeed() {
    }

    public void setLevel(float level) {
        lastLevel = level;
        speedOutput.writeLevel((byte) level);
    }

    public void outputSpeed(float speed) {
        speedOutput.setSpeed((byte) speed);
    }

    public void sendTargetSpeed() {
        outputSpeed(targetSpeed);
    }

    /** The slope sets the machine's level; a speed the app sets goes to the machine. */
    @Override
    public void onFeatureChanged(Feature2 feature, float value) {
        previousValue = currentValue;
        currentValue = value;
        if (feature == Feature2.FEATURE_SLOPE && Boolean.TRUE.equals(controlFeatures.get(feature))) {
            setLevel(value);
        } else if (feature == Feature2.FEATURE_SPEED) {
            targetSpeed = value;
            sendTargetSpeed();
        }
    }
}
