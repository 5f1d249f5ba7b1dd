/*
 * Treadmill form of the trainer equipment. The constructor marks speed, distance and slope as sent
 * and slope as received, and stores the address the scan listener matches. setLevel drives the
 * gear rather than the resistance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import java.util.Map;

public final class SmartTreadmill extends SmartTrainerEquipment {
    public SmartTreadmill(String connectionStringTreadmill) {
        Equipment.Feature2 feature2 = Equipment.Feature2.FEATURE_SLOPE;
        // Throws on a null address; super() has already built the scanner by this point.
        Intrinsics.checkParameterIsNotNull(connectionStringTreadmill, "connectionStringTreadmill");
        Map<Equipment.Feature2, Boolean> map = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map, "mSender");
        map.put(Equipment.Feature2.FEATURE_SPEED, true);
        Map<Equipment.Feature2, Boolean> map2 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map2, "mSender");
        map2.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        Map<Equipment.Feature2, Boolean> map3 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map3, "mSender");
        map3.put(feature2, true);
        Map<Equipment.Feature2, Boolean> map4 = this.mReceiver;
        Intrinsics.checkExpressionValueIsNotNull(map4, "mReceiver");
        map4.put(feature2, true);
        this.deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
        this.deviceAddress = connectionStringTreadmill;
        this.isConnectable = true;
        this.isSupported = true;
    }

    @Override
    public void setLevel(float level) {
        Log.w("fitshow","set level to " + level);
        // Clamp to the range the device supports
        float max = device.parser.level;
        if (level > max) {
            level = max;
        }
        float min = device.parser.delta;
        if (level < min) {
            level = min;
        }
        device.setGear((int) level);
    }
}
