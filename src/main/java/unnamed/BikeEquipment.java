/*
 * Sets up a bike on top of its parent's BLE setup: speed and slope are enabled in mReceiver;
 * speed, cadence, slope, heart-rate and power are enabled in features; the type is TYPE_BIKE and
 * customized is true.
 */
package unnamed;

import android.content.Context;

public class BikeEquipment extends KettlerBleBike {

    public BikeEquipment(Context context, String deviceAddress) {

        super(context, deviceAddress);

        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        mReceiver.put(Equipment.Feature2.FEATURE_SPEED, true);
        features.put(Equipment.Feature2.FEATURE_SPEED, true);
        features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        features.put(Equipment.Feature2.FEATURE_SLOPE, true);
        features.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        features.put(Equipment.Feature2.FEATURE_POWER, true);

        deviceType = Equipment.DeviceType2.TYPE_BIKE;
        customized = true;
    }
}
