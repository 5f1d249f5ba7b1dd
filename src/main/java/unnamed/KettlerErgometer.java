package unnamed;

/**
 * Kettler ergometer bike on the Kettler serial protocol (ProfileManager's entry 27, the console's
 * KETTLER_RACER_S): it reports cadence, power, distance and speed, and the app sets its brake
 * level from the slope.
 */
public class KettlerErgometer extends TreadmillDevice4 implements KettlerClassicBike {

    public KettlerErgometer(String name) {
        super(name);
        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.features.put(Equipment.Feature2.FEATURE_POWER, true);
        this.features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.features.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
    }
}
