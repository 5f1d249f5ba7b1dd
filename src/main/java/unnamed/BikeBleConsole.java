/*
 * Configures a bike console on top of SlopeTrainer. It marks the device as a bike, lists cadence,
 * speed and power in the inherited mSender map and slope and power in mReceiver, and turns on
 * extended features, all after the superclass constructor has run.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class BikeBleConsole extends SlopeTrainer {

    public BikeBleConsole(Context context, String deviceAdress) {
        super(context, deviceAdress);
        Equipment.Feature2 cadence = Equipment.Feature2.FEATURE_CADENCE;
        Equipment.Feature2 speed = Equipment.Feature2.FEATURE_SPEED;
        Equipment.Feature2 power = Equipment.Feature2.FEATURE_POWER;

        deviceType = Equipment.DeviceType2.TYPE_BIKE;
        Map<Equipment.Feature2, Boolean> localMap = this.mSender;
        localMap.put(cadence, true);
        localMap = this.mSender;
        localMap.put(speed, true);
        localMap = this.mSender;
        localMap.put(power, true);
        localMap = this.mReceiver;
        localMap.put(Equipment.Feature2.FEATURE_SLOPE, true);
        localMap = this.mReceiver;
        localMap.put(power, true);
        extendedFeatures = true;
    }
}
