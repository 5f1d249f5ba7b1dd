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
        FEATURE_SPEED,
        FEATURE_CADENCE,
        FEATURE_DISTANCE,
        FEATURE_HEART_RATE,
        FEATURE_POWER,
        FEATURE_SLOPE,
        FEATURE_CALORIE,
        FEATURE_TICKS,
        FEATURE_PERCENTAGE_COMPLETE
    }

    public enum DeviceType2 {
        TYPE_NONE(""),
        TYPE_BIKE("exercise_bike"),
        TYPE_TREADMILL("treadmill"),
        TYPE_ROWING_MACHINE("rowing"),
        TYPE_ELLIPTICAL("elliptical"),
        TYPE_HOME_TRAINER("home_trainer"),
        TYPE_STRIDE("stride");

        /** The sport key: a coaching video's equipment_type, and the sport RunPaceFormatter labels by. */
        public final String value;

        DeviceType2(String value) {
            this.value = value;
        }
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
        /** The slope range (percent) a bike of this kind is driven within (ProfileManager sets it). */
        public final float slopeMin = -10f;
        public final float slopeMax = 20f;

        BikeType(int code) {
            this.code = code;
        }

        /** Rolling resistance and air drag coefficients of the bike, for the simulated speed (BikePhysics). */
        public final float rollingCoefficient = 0.004f;
        public final float dragCoefficient = 0.5f;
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
     * of the allowed protocols of the chosen kind. typeId is the equipment id that the discovery
     * gives the device found and ProfileManager connects by; searchType the discovery that
     * EquipmentConnectionManager runs, scanMode the BLE service it scans for.
     */
    public enum EquipmentType {
        FTMS_BIKE(1, "ftmsBike", DeviceType2.TYPE_BIKE, 66, SearchType.SENSOR_CONNECTOR, null),
        FEC_BIKE(2, "antPlusFec", DeviceType2.TYPE_BIKE, 11, SearchType.FTMS, null),
        BIKE_SPEED_CADENCE(3, "bikeSpeedCadence", DeviceType2.TYPE_BIKE, 1, SearchType.SENSOR_CONNECTOR, null),
        ANT_BIKE_SPEED_CADENCE(4, "antPlusBikeSpeedCadence", DeviceType2.TYPE_BIKE, 13, SearchType.COMBINED, null),
        CAMERA(5, "bitgym", DeviceType2.TYPE_BIKE, 31, SearchType.CAMERA, null),
        FTMS_TREADMILL(6, "ftmsTreadmill", DeviceType2.TYPE_TREADMILL, 79, SearchType.BLE_SERVICE, FTMS_SERVICE),
        FTMS_CROSS_TRAINER(7, "ftmsCrossTrainer", DeviceType2.TYPE_ELLIPTICAL, 71, SearchType.BLE_SERVICE, FTMS_SERVICE),
        FTMS_ROWER(8, "ftmsRower", DeviceType2.TYPE_ROWING_MACHINE, 72, SearchType.BLE_SERVICE, FTMS_SERVICE),
        KICKR(9, "kickr", DeviceType2.TYPE_BIKE, 0, SearchType.SENSOR_CONNECTOR, null),
        HEART_RATE(10, "heartRate", DeviceType2.TYPE_BIKE, 2, SearchType.SENSOR_CONNECTOR, null),
        BIKE_CADENCE(11, "bikeCadence", DeviceType2.TYPE_BIKE, 3, SearchType.SENSOR_CONNECTOR, null),
        NETWORK_TRAINER(12, "networkTrainer", DeviceType2.TYPE_BIKE, 5, SearchType.MANUAL, null),
        CONSOLE(13, "console", DeviceType2.TYPE_BIKE, 6, SearchType.BLE_ALL, null),
        CONSOLE_BIKE(14, "consoleBike", DeviceType2.TYPE_BIKE, 7, SearchType.BLE_ALL, null),
        CONSOLE_ELLIPTICAL(15, "consoleElliptical", DeviceType2.TYPE_ELLIPTICAL, 8, SearchType.BLE_ALL, null),
        CONSOLE_TREADMILL(16, "consoleTreadmill", DeviceType2.TYPE_TREADMILL, 9, SearchType.BLE_ALL, null),
        ANT_BIKE_CADENCE(17, "antPlusBikeCadence", DeviceType2.TYPE_BIKE, 12, SearchType.CADENCE, null),
        BIKE_POWER(18, "bikePower", DeviceType2.TYPE_BIKE, 14, SearchType.SENSOR_CONNECTOR, null),
        ANT_BIKE_POWER(19, "antPlusBikePower", DeviceType2.TYPE_BIKE, 15, SearchType.POWERMETER, null),
        SERIAL_TREADMILL(20, "serialTreadmill", DeviceType2.TYPE_TREADMILL, 18, SearchType.BLUETOOTH_CLASSIC, null),
        SERIAL_TREADMILL_2(21, "serialTreadmill2", DeviceType2.TYPE_TREADMILL, 19, SearchType.BLUETOOTH_CLASSIC, null),
        IRUNNING_TREADMILL(22, "iRunningTreadmill", DeviceType2.TYPE_TREADMILL, 21, SearchType.BLUETOOTH_CLASSIC, null),
        STRIDE(23, "stride", DeviceType2.TYPE_STRIDE, 22, SearchType.SENSOR_CONNECTOR, null),
        STRIDE_2(24, "stride2", DeviceType2.TYPE_STRIDE, 23, SearchType.SENSOR_CONNECTOR, null),
        CYCLING_SENSOR(25, "cyclingSensor", DeviceType2.TYPE_BIKE, 24, SearchType.SENSOR_CONNECTOR, null),
        KETTLER_SERIAL(26, "kettlerSerial", DeviceType2.TYPE_BIKE, 26, SearchType.BLUETOOTH_CLASSIC_2, null),
        KETTLER_ERGOMETER(27, "kettlerErgometer", DeviceType2.TYPE_BIKE, 27, SearchType.BLUETOOTH_CLASSIC_2, null),
        KETTLER_ROWER(28, "kettlerRower", DeviceType2.TYPE_ROWING_MACHINE, 28, SearchType.BLUETOOTH_CLASSIC_2, null),
        KETTLER_TREADMILL(29, "kettlerTreadmill", DeviceType2.TYPE_TREADMILL, 29, SearchType.BLUETOOTH_CLASSIC_2, null),
        KETTLER_SERIAL_2(30, "kettlerSerial2", DeviceType2.TYPE_BIKE, 30, SearchType.BLUETOOTH_CLASSIC_2, null),
        CAMERA_TREADMILL(31, "bitgymTreadmill", DeviceType2.TYPE_TREADMILL, 32, SearchType.CAMERA, null),
        CAMERA_REALISTIC(32, "bitgymRealistic", DeviceType2.TYPE_TREADMILL, 33, SearchType.CAMERA, null),
        CAMERA_ROWER(33, "bitgymRower", DeviceType2.TYPE_ROWING_MACHINE, 34, SearchType.CAMERA, null),
        KETTLER_CROSS_TRAINER(34, "kettlerCrossTrainer", DeviceType2.TYPE_ELLIPTICAL, 35, SearchType.BLUETOOTH_CLASSIC_2, null),
        BLE_DEVICE(35, "bleDevice", DeviceType2.TYPE_BIKE, 36, SearchType.BLE_ALL, null),
        BLE_DEVICE_2(36, "bleDevice2", DeviceType2.TYPE_BIKE, 37, SearchType.BLE_ALL, null),
        CONSOLE_BIKE_SENSOR(37, "consoleBikeSensor", DeviceType2.TYPE_BIKE, 38, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CYCLEOPS(38, "cycleOps", DeviceType2.TYPE_BIKE, 39, SearchType.BLE_ADDRESS, CYCLEOPS_SERVICE),
        FEC_OVER_BLE(39, "fecOverBle", DeviceType2.TYPE_BIKE, 40, SearchType.BLE_ADDRESS, FEC_SERVICE),
        FEC_BIKE_CONSOLE(40, "fecBikeConsole", DeviceType2.TYPE_BIKE, 41, SearchType.BLE_ADDRESS, FEC_SERVICE),
        KETTLER_BLE_BIKE_2(41, "kettlerBleBike2", DeviceType2.TYPE_BIKE, 42, SearchType.BLE_ADDRESS, KETTLER_SERVICE),
        CONSOLE_BIKE_BLE(42, "consoleBikeBle", DeviceType2.TYPE_BIKE, 43, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        FITNESS_MACHINE_BIKE(43, "fitnessMachineBike", DeviceType2.TYPE_BIKE, 44, SearchType.FITNESS_MACHINE, null),
        FITNESS_MACHINE_ELLIPTICAL(44, "fitnessMachineElliptical", DeviceType2.TYPE_ELLIPTICAL, 45, SearchType.FITNESS_MACHINE, null),
        FITNESS_MACHINE_TREADMILL(45, "fitnessMachineTreadmill", DeviceType2.TYPE_TREADMILL, 46, SearchType.FITNESS_MACHINE_2, null),
        CONSOLE_ROWER_BLE(46, "consoleRowerBle", DeviceType2.TYPE_ROWING_MACHINE, 47, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        SUNWAY_TREADMILL(47, "sunwayTreadmill", DeviceType2.TYPE_TREADMILL, 48, SearchType.SUNWAY, null),
        SUNWAY_TREADMILL_2(48, "sunwayTreadmill2", DeviceType2.TYPE_TREADMILL, 51, SearchType.SUNWAY, null),
        BIKE_SPEED(49, "bikeSpeed", DeviceType2.TYPE_BIKE, 53, SearchType.SENSOR_CONNECTOR, null),
        ANT_BIKE_SPEED(50, "antPlusBikeSpeed", DeviceType2.TYPE_BIKE, 54, SearchType.SPEED, null),
        CONSOLE_ELLIPTICAL_BLE(51, "consoleEllipticalBle", DeviceType2.TYPE_ELLIPTICAL, 55, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        DYACO(52, "dyaco", DeviceType2.TYPE_TREADMILL, 56, SearchType.DYACO, null),
        ENDEX(53, "endex", DeviceType2.TYPE_BIKE, 57, SearchType.BLE_ALL, null),
        KINETIC(54, "kinetic", DeviceType2.TYPE_BIKE, 58, SearchType.BLE_ADDRESS, KINETIC_SERVICE),
        FIT_DATA(55, "fitData", DeviceType2.TYPE_BIKE, 59, SearchType.BLE_ALL, null),
        FTMS_ELLIPTICAL(56, "ftmsElliptical", DeviceType2.TYPE_ELLIPTICAL, 60, SearchType.BLE_ADDRESS, FTMS_SERVICE),
        CYCLING_POWER(57, "cyclingPower", DeviceType2.TYPE_BIKE, 61, SearchType.BLE_ADDRESS, CYCLING_POWER_SERVICE),
        KETTLER_BLE_BIKE(58, "kettlerBleBike", DeviceType2.TYPE_BIKE, 62, SearchType.BLE_ADDRESS, KETTLER_SERVICE),
        SMART_TREADMILL(59, "smartTreadmill", DeviceType2.TYPE_TREADMILL, 63, SearchType.BLE_TREADMILL, null),
        CONSOLE_LEGACY(60, "consoleLegacy", DeviceType2.TYPE_BIKE, 64, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        POLLING_BIKE(61, "pollingBike", DeviceType2.TYPE_BIKE, 65, SearchType.BLE_ADDRESS, POLLING_SERVICE),
        KICKR_SNAP(62, "kickrSnap", DeviceType2.TYPE_BIKE, 67, SearchType.SENSOR_CONNECTOR, null),
        CONSOLE_BIKE_PROFILE(63, "consoleBikeProfile", DeviceType2.TYPE_BIKE, 68, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CONSOLE_BIKE_LEVELS(64, "consoleBikeLevels", DeviceType2.TYPE_BIKE, 69, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CONSOLE_ELLIPTICAL_FFF0(65, "consoleEllipticalFff0", DeviceType2.TYPE_ELLIPTICAL, 70, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CONSOLE_ROWER_FFF0(66, "consoleRowerFff0", DeviceType2.TYPE_ROWING_MACHINE, 73, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        DOMYOS_BIKE(67, "domyosBike", DeviceType2.TYPE_BIKE, 75, SearchType.DOMYOS, null),
        DOMYOS_ELLIPTICAL(68, "domyosElliptical", DeviceType2.TYPE_ELLIPTICAL, 76, SearchType.DOMYOS, null),
        DOMYOS_TREADMILL(69, "domyosTreadmill", DeviceType2.TYPE_TREADMILL, 77, SearchType.DOMYOS, null),
        DOMYOS_BIKE_2(70, "domyosBike2", DeviceType2.TYPE_BIKE, 78, SearchType.DOMYOS, null),
        KICKR_CORE(71, "kickrCore", DeviceType2.TYPE_BIKE, 81, SearchType.SENSOR_CONNECTOR, null),
        FTMS_EXTENDED(72, "ftmsExtended", DeviceType2.TYPE_BIKE, 82, SearchType.BLE_ADDRESS, FTMS_SERVICE),
        CONSOLE_FFF0(73, "consoleFff0", DeviceType2.TYPE_BIKE, 83, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CONSOLE_FFF0_2(74, "consoleFff0b", DeviceType2.TYPE_BIKE, 84, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CONSOLE_FFF0_3(75, "consoleFff0c", DeviceType2.TYPE_BIKE, 85, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        SMART_TREADMILL_2(76, "smartTreadmill2", DeviceType2.TYPE_TREADMILL, 86, SearchType.BLE_TREADMILL, null),
        SMART_ELLIPTICAL(77, "smartElliptical", DeviceType2.TYPE_ELLIPTICAL, 87, SearchType.BLE_ALL, null),
        CONSOLE_FFF0_4(78, "consoleFff0d", DeviceType2.TYPE_BIKE, 88, SearchType.BLE_ADDRESS, CONSOLE_SERVICE),
        CONSOLE_FFF0_5(79, "consoleFff0e", DeviceType2.TYPE_BIKE, 89, SearchType.BLE_ADDRESS, CONSOLE_SERVICE);

        public final int id;
        public final String protocolName;
        public final DeviceType2 deviceType;
        /** A bike's own weight counts with the rider's (ProfileManager's body data). */
        public final boolean addsWeight;
        public final int typeId;
        public final SearchType searchType;
        public final String scanMode;
        /** The kind a filtered BLE discovery (BleDiscoveryController) looks for. */
        public final DeviceType2 scanFilter;

        EquipmentType(int id, String protocolName, DeviceType2 deviceType, int typeId, SearchType searchType, String scanMode) {
            this.id = id;
            this.protocolName = protocolName;
            this.deviceType = deviceType;
            this.addsWeight = deviceType == DeviceType2.TYPE_BIKE;
            this.typeId = typeId;
            this.searchType = searchType;
            this.scanMode = scanMode;
            this.scanFilter = deviceType;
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
     * slopeMax when those are set, and reaches the equipment through applySlope; the one it
     * replaces stays in previousSlope.
     */
    public void setFeatureValue(Feature2 feature, float value) {
        if (feature == Feature2.FEATURE_SLOPE) {
            if (slopeMax > slopeMin) {
                value = Math.max(slopeMin, Math.min(slopeMax, value));
            }
            previousSlope = targetSlope;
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
        if (targetSlope != currentSlope) {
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
        if (autoStart) {
            start();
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

    /** The application context ProfileManager hands the equipment before connecting it. */
    public android.content.Context context;

    public void attachContext(android.content.Context context) {
        this.context = context;
    }

    public void clearContext() {
        this.context = null;
    }

    /** Set: the equipment starts as soon as it is connected (notifyConnected). */
    public boolean autoStart;

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /** Set by a device while it receives no fresh readings. */
    public boolean stale;

    public boolean isStreaming() {
        return !stale;
    }

    /** The app drives the equipment by its speed (PowerCalculator's target follows the video's). */
    public boolean usesSpeed() {
        return Boolean.TRUE.equals(mReceiver.get(Feature2.FEATURE_SPEED));
    }

    /** Goes on after a pause, as the equipment reports it. */
    public void resume() {
        notifyStarted();
    }

    /**
     * The entry ids ProfileManager connects through no Bluetooth link: the ANT+ ones (11, 12, 13,
     * 15, 25, 54), the TCP trainer (5), the simulated trainers (31-34, 105-108) and the serial
     * console (100, 101).
     */
    public static boolean requiresBluetooth(int equipmentId) {
        switch (equipmentId) {
            case 5: case 11: case 12: case 13: case 15: case 25: case 54:
            case 31: case 32: case 33: case 34: case 100: case 101:
            case 105: case 106: case 107: case 108:
                return false;
            default:
                return true;
        }
    }

    /** The camera equipment (SearchType.CAMERA) needs the camera permission. */
    public static boolean requiresCamera(int equipmentId) {
        return equipmentId == EquipmentType.CAMERA.typeId || equipmentId == EquipmentType.CAMERA_TREADMILL.typeId
                || equipmentId == EquipmentType.CAMERA_REALISTIC.typeId || equipmentId == EquipmentType.CAMERA_ROWER.typeId;
    }

    /** The additional sensors by entry id, with the label the feedback report names them by. */
    public enum AdditionalType {
        HEART_RATE(2, "heartRate"),
        HEART_RATE_ANT(25, "heartRateAnt"),
        SPEED_CADENCE(1, "speedCadence"),
        CADENCE(3, "cadence"),
        CADENCE_ANT(12, "cadenceAnt"),
        SPEED_CADENCE_ANT(13, "speedCadenceAnt"),
        POWER(14, "power"),
        POWER_ANT(15, "powerAnt");

        public final int code;
        public final String label;

        AdditionalType(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }
    /** The slope before the last change, and whether the app may set the resistance level. */
    public float previousSlope;
    public boolean supportsResistance;
    /** The level range of a level-driven equipment, the level applied and the one asked for. */
    public float minLevel;
    public float maxLevel;
    public float currentLevel;
    public float targetLevel;
    /** Levels the user added to or took from the workout's level (Kettler-type equipment). */
    public float levelOffset;
    /** The slope last sent to the equipment. */
    public float lastSlope;

    /** How an interval session drives the equipment: by brake level or by target power. */
    public enum BrakeMode {
        BRAKE,
        TARGET_POWER
    }

    public BrakeMode brakeMode = BrakeMode.BRAKE;

    public void setBrakeMode(BrakeMode brakeMode) {
        this.brakeMode = brakeMode;
    }

    /** What a bike sensor's readings are taken from: wheel speed, crank cadence or power. */
    public enum DataType {
        SPEED,
        CADENCE,
        POWER
    }

    /** The wheel's circumference in millimetres, for speed and distance from wheel revolutions. */
    public float wheelCircumference = 2000.0f;
    /** The app can drive the equipment's slope or resistance. */
    public boolean controllable;

    /** The slope within slopeMin to slopeMax that a level from min to max stands for. */
    public float toSlope(int level, float min, float max) {
        if (slopeMax <= slopeMin || max <= min) {
            return slopeMin;
        }
        return slopeMin + (level - min) / (max - min) * (slopeMax - slopeMin);
    }

    // Every feature is known to both maps, false until the equipment puts it.
    {
        for (Feature2 feature : Feature2.values()) {
            mSender.put(feature, false);
            mReceiver.put(feature, false);
        }
    }

    /** The Fitness Machine service that FTMS equipment advertises. */
    public static final String FTMS_SERVICE = "00001826-0000-1000-8000-00805f9b34fb";
    /** The services the other BLE kinds advertise, that their discovery scans for (scanMode). */
    public static final String CONSOLE_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String FEC_SERVICE = "6e40fec1-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String KETTLER_SERVICE = "638af000-7bde-3e25-ffc5-9de9b2a0197a";
    public static final String CYCLEOPS_SERVICE = "c0f4013a-a837-4165-bab9-654ef70747c6";
    public static final String CYCLING_POWER_SERVICE = "00001818-0000-1000-8000-00805f9b34fb";
    public static final String KINETIC_SERVICE = "e9410100-b434-446b-b5cc-36592fc4c724";
    public static final String POLLING_SERVICE = "ce060000-43e5-11e4-916c-0800200c9a66";

    /**
     * The discovery an equipment protocol runs (EquipmentType.searchType): EquipmentConnectionManager
     * picks the connection handler by its ordinal, and the ANT+ values (POWERMETER to ANT_ALL) limit
     * what AntPlusDiscovery searches for.
     */
    public enum SearchType {
        NONE,
        POWERMETER,
        HEARTRATE,
        CADENCE,
        SPEED,
        COMBINED,
        FTMS,
        ANT_ALL,
        CAMERA,
        NO_DISCOVERY,
        SUNWAY,
        FITNESS_MACHINE,
        BLUETOOTH_CLASSIC,
        BLE_ALL,
        BLE_ADDRESS,
        SENSOR_CONNECTOR,
        DOMYOS,
        BLE_NAMED,
        BLUETOOTH_CLASSIC_2,
        BLE_SERVICE,
        FITNESS_MACHINE_2,
        BLE_TREADMILL,
        SENSOR_CONNECTOR_BTWIN,
        MANUAL,
        SIMULATED,
        BLUETOOTH_CLASSIC_3,
        DYACO,
        BLE_FILTERED
    }
    /** The value a free ride starts the equipment from (FreeRideFragment reads it). */
    public float baseValue;
    /** The name shown for the equipment (the remote controller's resistance label). */
    public String name;
    /** The app sets the treadmill's speed itself (IntervalPresenter starts no speed dialog). */
    public boolean speedControlled;
}
