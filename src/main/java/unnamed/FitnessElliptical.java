package unnamed;

/**
 * The elliptical of the fitness machines DeviceTypeDetector recognizes (kind 1, entry id 8): it
 * reports its readings and takes the video's slope as its level, like FitnessBike.
 */
public class FitnessElliptical extends DeviceBase {

    public FitnessElliptical(String address) {
        super(address);
        initFeatures();
    }

    public FitnessElliptical(String address, SpeedOutput speedOutput) {
        super(address, speedOutput);
        initFeatures();
    }

    public final void initFeatures() {
        deviceType = DeviceType2.TYPE_ELLIPTICAL;
        controlFeatures.put(Feature2.FEATURE_SLOPE, true);
        supportedFeatures.put(Feature2.FEATURE_CADENCE, true);
        supportedFeatures.put(Feature2.FEATURE_DISTANCE, true);
        supportedFeatures.put(Feature2.FEATURE_HEART_RATE, true);
        supportedFeatures.put(Feature2.FEATURE_SPEED, true);
        supportedFeatures.put(Feature2.FEATURE_POWER, true);
        featuresReady = true;
    }
}
