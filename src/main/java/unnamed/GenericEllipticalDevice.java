/*
 * Configures an elliptical device only through inherited state; its single constructor sets
 * feature flags, device type and notifications and adds no behaviour.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Elliptical machine over ExtendedFitnessDevice. It marks speed, distance, heart rate, calories and cadence
 * in sender, marks nothing in receiver, and enables notifications only, leaving indications unset.
 */
public final class GenericEllipticalDevice extends ExtendedFitnessDevice {
    public GenericEllipticalDevice(Context context, String deviceAdress) {
        super(context, deviceAdress);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(deviceAdress, "deviceAdress");
        // Logs once per instance under the DEVICEDATA tag.
        Log.d("DEVICEDATA", "init elliptical");
        // The superclass constructor must leave mSender non-null, since each Intrinsics check
        // throws on a null map; each put with true replaces any earlier value for that feature.
        Map<Equipment.Feature2, Boolean> map = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map, "mSender");
        map.put(Equipment.Feature2.FEATURE_SPEED, true);
        Map<Equipment.Feature2, Boolean> map2 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map2, "mSender");
        map2.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        Map<Equipment.Feature2, Boolean> map3 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map3, "mSender");
        map3.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        Map<Equipment.Feature2, Boolean> map4 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map4, "mSender");
        map4.put(Equipment.Feature2.FEATURE_CALORIE, true);
        Map<Equipment.Feature2, Boolean> map5 = this.mSender;
        Intrinsics.checkExpressionValueIsNotNull(map5, "mSender");
        map5.put(Equipment.Feature2.FEATURE_CADENCE, true);
        // This is the same TYPE_ELLIPTICAL value that FtmsEllipticalDevice sets, so device type
        // alone does not tell the two classes apart.
        this.deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;
        this.notificationsEnabled = true;
    }
}
