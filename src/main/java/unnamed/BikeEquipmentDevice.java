package unnamed;

import android.content.Context;

public class BikeEquipmentDevice extends EquipmentBase {
    public BikeEquipmentDevice(Context context) {
        super(context);

        this.deviceType = ActivityType2.DeviceType2.TYPE_BIKE;

        // Slope is the only controllable feature. The six data features below are reported but
        // cannot be controlled.
        this.controlFeatures.put(ActivityType2.Feature2.FEATURE_SLOPE, true);


        this.dataFeatures.put(ActivityType2.Feature2.FEATURE_CADENCE, true);
        this.dataFeatures.put(ActivityType2.Feature2.FEATURE_CALORIE, true);
        this.dataFeatures.put(ActivityType2.Feature2.FEATURE_DISTANCE, true);
        this.dataFeatures.put(ActivityType2.Feature2.FEATURE_HEART_RATE, true);
        this.dataFeatures.put(ActivityType2.Feature2.FEATURE_SPEED, true);
        this.dataFeatures.put(ActivityType2.Feature2.FEATURE_POWER, true);

        controlSupported = true;
        dataSupported = true;
    }

}
