/*
 * Simulated treadmill source that sets its device type to treadmill, marks itself simulated, and
 * enables the power, cadence and speed features.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class TreadmillSensor extends SimulatedTreadmill {
    public TreadmillSensor() {
        this.deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
        this.simulated = true;
        Map<Equipment.Feature2, Boolean> featureMap = this.features;
        // Each put is preceded by a Kotlin null check on the features map, which throws with the
        // label "mSender" if the map is null.
        Intrinsics.checkExpressionValueIsNotNull(featureMap, "mSender");
        featureMap.put(Equipment.Feature2.FEATURE_POWER, true);
        featureMap = this.features;
        Intrinsics.checkExpressionValueIsNotNull(featureMap, "mSender");
        featureMap.put(Equipment.Feature2.FEATURE_CADENCE, true);
        featureMap = this.features;
        Intrinsics.checkExpressionValueIsNotNull(featureMap, "mSender");
        featureMap.put(Equipment.Feature2.FEATURE_SPEED, true);
    }
}
