/*
 * Sets up a treadmill on top of DeviceBase. Both constructors run setupTreadmillFeatures after the
 * base constructor, which fixes the type and marks the features it controls and reports. Speed
 * reaches the SpeedOutput as a truncated byte, and sendTargetSpeed clamps targetSpeed before
 * sending. onSensorData stores the distance before handing the reading to the base class.
 */
package unnamed;

public class FitnessTreadmill extends DeviceBase {


    public FitnessTreadmill(String str) {
        super(str);
        setupTreadmillFeatures();
    }

    public FitnessTreadmill(String str, SpeedOutput speedOutput) {
        super(str, speedOutput);
        setupTreadmillFeatures();
    }

    /** Writes the given speed to the output. */
    @Override
    public void outputSpeed(float speed) {
        SpeedOutput output = this.speedOutput;
        // Truncates toward zero before the byte cast, so 7.9 becomes 7.
        output.setSpeed((byte) (int)speed);
    }


    /** Sends the target speed, clamped to 0..15, when it differs from the output's speed. */
    @Override
    public void sendTargetSpeed() {
        // Clamps a copy and leaves targetSpeed itself unchanged: 18.4 becomes 15 and -2 becomes 0.
        double d = targetSpeed;
        if (d < 0) {
            d = 0;
        }

        if (d > 15) {
            d = 15;
        }

        SpeedOutput output = this.speedOutput;
        double peripheralSpeed = output.currentSpeed;
        // Compares whole parts using the unclamped targetSpeed. A target of 7.6 against a current
        // 7.2 sends nothing, while 18.4 against 12 sends 15.
        if ((((int) targetSpeed) != ((int) peripheralSpeed))) {
            output.setSpeed((byte) d);
        }
    }


    /** Reads the distance from the sensor data, converting miles when imperial units are used. */
    @Override
    public void onSensorData(SensorData sensorData) {
        // setupTreadmillFeatures puts FEATURE_DISTANCE as true, so for this class the unboxing
        // here finds a value.
        if (((Boolean) this.supportedFeatures.get(Equipment.Feature2.FEATURE_DISTANCE)).booleanValue()) {
            this.distance = this.imperialUnits ? RunPaceFormatter.milesToKilometres((double) sensorData.distance) : (double) sensorData.distance;
        }
        super.onSensorData(sensorData);
    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 feature2, float f) {
        super.onFeatureChanged(feature2, f);
        // Acts only on a speed change, only for a device type other than TYPE_TREADMILL, and only
        // when currentValue differs from previousValue. The value is clamped to 0..10, so 12.5
        // sets level 10.
        if (feature2 == Equipment.Feature2.FEATURE_SPEED && this.deviceType != Equipment.DeviceType2.TYPE_TREADMILL && this.previousValue != this.currentValue) {
            double d = this.currentValue;
            if (d < 0) {
                d = 0;
            }

            if (d > 10.0) {
                d = 10.0;
            }
            this.speedOutput.setLevel(d);
        }
    }

    /**
     * Unlike FitnessElliptical, marks no cadence or power, and also sets controlEnabled.
     */
    public final void setupTreadmillFeatures() {
        Equipment.Feature2 feature2 = Equipment.Feature2.FEATURE_SPEED;
        Equipment.Feature2 feature3 = Equipment.Feature2.FEATURE_SLOPE;
        this.deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
        this.controlFeatures.put(feature3, true);
        this.controlFeatures.put(feature2, true);
        this.supportedFeatures.put(Equipment.Feature2.FEATURE_CALORIE, true);
        this.supportedFeatures.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.supportedFeatures.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        this.supportedFeatures.put(feature3, true);
        this.supportedFeatures.put(feature2, true);
        this.featuresReady = true;
        this.controlEnabled = true;
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
