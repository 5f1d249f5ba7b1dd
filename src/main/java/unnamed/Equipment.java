package unnamed;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A piece of exercise equipment or sensor as the app drives it: its kind and features, the slope
 * and resistance it is asked for, and the readings and state changes it reports to its listener.
 * Each device class fills the hooks (connect, onSlopeChanged, onResistanceChange, onDataLoop ...).
 */
public class Equipment {

    public enum Feature2 {
        FEATURE_SLOPE,
        FEATURE_SPEED,
        FEATURE_CADENCE,
        FEATURE_DISTANCE,
        FEATURE_HEART_RATE,
        FEATURE_POWER,
        FEATURE_CALORIE,
        FEATURE_TICKS,
        FEATURE_PERCENTAGE_COMPLETE
    }

    public enum DeviceType2 {
        TYPE_NONE,
        TYPE_BIKE,
        TYPE_TREADMILL,
        TYPE_ROWING_MACHINE,
        TYPE_ELLIPTICAL,
        TYPE_HOME_TRAINER,
        TYPE_STRIDE
    }

    /** How the app reaches an equipment; label names it in the discovery lists. */
    public enum ConnectionType {
        BT("Bluetooth"),
        BTLE("Bluetooth Smart"),
        ANTPLUS("ANT+"),
        BITGYM("Camera");

        public final String label;

        ConnectionType(String label) {
            this.label = label;
        }
    }

    /** The kind of bike of a home trainer profile (Profile.bikeTypeId is its code). */
    public enum BikeType {
        TRI_BIKE(2);

        public final int code;

        BikeType(int code) {
            this.code = code;
        }
    }

    /** The kinds of additional sensor by equipment id, as ProfileManager's sensor switch builds them. */
    public static boolean isHeartRateType(int equipmentId) {
        return equipmentId == 2 || equipmentId == 25;
    }

    public static boolean isCadenceType(int equipmentId) {
        return equipmentId == 1 || equipmentId == 3 || equipmentId == 12 || equipmentId == 13;
    }

    public static boolean isPowerType(int equipmentId) {
        return equipmentId == 14 || equipmentId == 15;
    }

    /** A value a discovery left out: null or empty. */
    public static boolean isEmptyValue(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The protocols the app can drive: id is the number the configuration's allowed list
     * (ApplicationParams.equipmentAllowed) names, protocolName the catalogue's name for it and
     * deviceType the kind of equipment it drives. The brand screen asks the catalogue for the brands
     * of the allowed protocols of the chosen kind.
     */
    public enum EquipmentType {
        FTMS_BIKE(1, "ftmsBike", DeviceType2.TYPE_BIKE),
        FEC_BIKE(2, "antPlusFec", DeviceType2.TYPE_BIKE),
        BIKE_SPEED_CADENCE(3, "bikeSpeedCadence", DeviceType2.TYPE_BIKE),
        ANT_BIKE_SPEED_CADENCE(4, "antPlusBikeSpeedCadence", DeviceType2.TYPE_BIKE),
        CAMERA(5, "bitgym", DeviceType2.TYPE_BIKE),
        FTMS_TREADMILL(6, "ftmsTreadmill", DeviceType2.TYPE_TREADMILL),
        FTMS_CROSS_TRAINER(7, "ftmsCrossTrainer", DeviceType2.TYPE_ELLIPTICAL),
        FTMS_ROWER(8, "ftmsRower", DeviceType2.TYPE_ROWING_MACHINE);

        public final int id;
        public final String protocolName;
        public final DeviceType2 deviceType;

        EquipmentType(int id, String protocolName, DeviceType2 deviceType) {
            this.id = id;
            this.protocolName = protocolName;
            this.deviceType = deviceType;
        }
    }

    public EquipmentListener listener;
    /** The id of the equipment's entry (JalriliaEquipment.jalriliaEquipmentId). */
    public int equipmentId;
    public DeviceType2 deviceType = DeviceType2.TYPE_BIKE;

    public boolean connected;
    public boolean active;
    public boolean running;
    public boolean paused;
    public boolean isStopped;
    public boolean servicesReady;
    public boolean customized;
    public boolean featureFlag;
    public boolean gradeEnabled;
    public boolean notificationsEnabled;
    public boolean indicationsEnabled;
    public boolean isSupported;
    public boolean isConnectable;
    /** The equipment may drop its link for a while without ending the session. */
    public boolean supportsTemporaryDisconnection;
    public boolean simulated;
    public boolean extendedFeatures;

    /** Features the equipment sends to the app (features is the same map). */
    public Map<Feature2, Boolean> mSender = new EnumMap<>(Feature2.class);
    public Map<Feature2, Boolean> features = mSender;
    /** Features the app may set on the equipment. */
    public Map<Feature2, Boolean> mReceiver = new EnumMap<>(Feature2.class);

    /** The slope the app asks for, and the one applied to the equipment so far. */
    public float targetSlope;
    public float currentSlope;
    public float slopeMin;
    public float slopeMax;
    public float slope;
    /** Rolling resistance coefficient sent with a simulated slope. */
    public float ratio;

    public int resistance;
    public int maxResistance;
    public int resistanceLowerBound;
    public int resistanceUpperBound;
    public List<SlopeCoefficient> slopeCoefficients;
    public int coefficientIndex;

    public int cadence;
    public float weight;
    /** The user's body data and the profile's grade limit, set by ProfileManager. */
    public int age;
    public int height;
    public boolean female;
    public float gradeLimit;
    public float elapsedTime;
    public long lastSampleTime = -1;
    public int sampleCount;

    /**
     * Interval sessions drive the equipment: they need one whose resistance or power the app can
     * set.
     */
    public boolean getSupportsIntervals() {
        return Boolean.TRUE.equals(mReceiver.get(Feature2.FEATURE_SLOPE)) || Boolean.TRUE.equals(mReceiver.get(Feature2.FEATURE_POWER));
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setSlopeCoefficients(List<SlopeCoefficient> slopeCoefficients) {
        this.slopeCoefficients = slopeCoefficients;
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** Clears the readings of the session: the device's own totals first, then the listener's. */
    public void reset() {
        onDataReset();
        onReset();
        if (listener != null) {
            listener.onReset();
        }
    }

    public void release() {
    }

    public void onReset() {
    }

    public void onDataReset() {
    }

    /** One tick of the data loop (DataLoopTask). */
    public void onDataLoop() {
    }

    /**
     * The app sets a feature (slope from the video, speed ...). A slope is kept within slopeMin to
     * slopeMax when those are set, and reaches the equipment through applySlope.
     */
    public void setFeatureValue(Feature2 feature, float value) {
        if (feature == Feature2.FEATURE_SLOPE) {
            if (slopeMax > slopeMin) {
                value = Math.max(slopeMin, Math.min(slopeMax, value));
            }
            targetSlope = value;
        }
        onFeatureChanged(feature, value);
        if (listener != null) {
            listener.onFeatureUpdated(feature, value);
        }
    }

    public void onFeatureChanged(Feature2 feature, float value) {
    }

    /** Moves the applied slope to the target one; onSlopeChanged hands it to the equipment. */
    public void applySlope(float slope) {
        if (targetSlope != slope) {
            currentSlope = targetSlope;
            onSlopeChanged(currentSlope);
        }
    }

    public void onSlopeChanged(float slope) {
    }

    /** Maps a slope within slopeMin to slopeMax onto a resistance level from min to max. */
    public int toResistanceLevel(float slope, int min, int max) {
        if (slopeMax <= slopeMin || max <= min) {
            return min;
        }
        float fraction = (slope - slopeMin) / (slopeMax - slopeMin);
        int level = min + Math.round(fraction * (max - min));
        return Math.max(min, Math.min(max, level));
    }

    public void setTargetResistance(float resistance) {
        onResistanceChange(resistance);
    }

    public void onResistanceChange(float resistance) {
        sendResistance(resistance);
    }

    public void sendResistance(float value) {
    }

    public void onLevelSent(float value) {
    }

    public void increaseLevel() {
        if (resistance < maxResistance) {
            resistance++;
            setTargetResistance(resistance);
        }
    }

    public void decreaseLevel() {
        if (resistance > resistanceLowerBound) {
            resistance--;
            setTargetResistance(resistance);
        }
    }

    public void notifyConnected() {
        connected = true;
        if (listener != null) {
            listener.onConnected();
        }
    }

    public void notifyDisconnected() {
        connected = false;
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    public void notifyServicesReady() {
        servicesReady = true;
        if (listener != null) {
            listener.onStatusChanged();
        }
    }

    public void notifyStarted() {
        running = true;
        paused = false;
        if (listener != null) {
            listener.onStarted();
        }
    }

    public void notifyPaused() {
        paused = true;
        if (listener != null) {
            listener.onPaused();
        }
    }

    public void notifyStopped() {
        running = false;
        if (listener != null) {
            listener.onStopped();
        }
    }

    /** A reading of a bike-like equipment; -1 for what it does not measure. */
    public void updateEquipmentData(short calorie, float distance, float slope, int pulse, int rpm, float speed, short watt) {
        lastSampleTime = System.currentTimeMillis();
        sampleCount++;
        if (listener != null) {
            listener.onDataUpdated(new EquipmentSample(calorie, distance, slope, pulse, rpm, speed, watt));
        }
    }

    /** A reading of a treadmill, which measures no power. */
    public void updateTreadmillData(short calorie, float distance, float slope, int pulse, float speed, int rpm) {
        updateEquipmentData(calorie, distance, slope, pulse, rpm, speed, (short) -1);
    }

    /** The name shown for the equipment (the remote controller's resistance label). */
    public String name;
}
