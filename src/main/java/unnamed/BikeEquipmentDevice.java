/*
 * Configures a TftLevelController as a bike: it sets the TYPE_BIKE device type, declares slope as
 * the one feature it receives and cadence, calorie, distance, heart rate, speed and power as
 * features it sends, then sets servicesReady.
 */
package unnamed;

import android.content.Context;

public class BikeEquipmentDevice extends TftLevelController {
    public BikeEquipmentDevice(Context context) {
        super(context);

        this.deviceType = DeviceType2.TYPE_BIKE;

        this.receiverFeatures.put(Feature2.FEATURE_SLOPE, true);


        this.senderFeatures.put(Feature2.FEATURE_CADENCE, true);
        this.senderFeatures.put(Feature2.FEATURE_CALORIE, true);
        this.senderFeatures.put(Feature2.FEATURE_DISTANCE, true);
        this.senderFeatures.put(Feature2.FEATURE_HEART_RATE, true);
        this.senderFeatures.put(Feature2.FEATURE_SPEED, true);
        this.senderFeatures.put(Feature2.FEATURE_POWER, true);

        servicesReady = true;
    }

}
