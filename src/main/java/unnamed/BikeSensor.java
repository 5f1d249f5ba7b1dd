/*
 * Configures a bike connection: on construction it marks the device as a bike, flags cadence,
 * power, distance, heart rate and speed as sent features, and flags slope as the only received
 * feature.
 */
package unnamed;

import android.content.Context;

public final class BikeSensor extends GregHealthBikeConnection {
    public BikeSensor(final Context context, final String address) {
        super(context, address);
        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_POWER, true);
        this.mSender.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
    }
}
