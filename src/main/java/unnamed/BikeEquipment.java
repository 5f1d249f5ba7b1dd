package unnamed;

import android.content.Context;

public class BikeEquipment extends KettlerBleBike {

    public BikeEquipment(Context context, String deviceAddress) {

        super(context, deviceAddress);

        featureEnabled.put(Equipment.Feature.FEATURE_SLOPE, true);
        featureEnabled.put(Equipment.Feature.FEATURE_SPEED, true);
        featureVisible.put(Equipment.Feature.FEATURE_SPEED, true);
        featureVisible.put(Equipment.Feature.FEATURE_CADENCE, true);
        featureVisible.put(Equipment.Feature.FEATURE_SLOPE, true);
        featureVisible.put(Equipment.Feature.FEATURE_HEART_RATE, true);
        featureVisible.put(Equipment.Feature.FEATURE_POWER, true);

        deviceType = Equipment.DeviceType.TYPE_BIKE;
        initialized = true;
    }
}
