/*
 * Configures an FTMS device as a rowing machine by marking five features as supported in the
 * inherited mSender map: speed, distance, heart rate, calorie and cadence. Every put goes to that
 * same map; the repeated locals and non-null checks just read the one field again. The constructor
 * then sets the device type and the customized flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.Map;

public final class RowingMachineDevice extends FtmsDevice {

    public RowingMachineDevice(Context context, String deviceAdress) {
        super(context, deviceAdress);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deviceAdress, "deviceAdress");

        Map<Equipment.Feature2, Boolean> mSender = this.mSender;
        Intrinsics.checkNotNullExpressionValue(mSender, "mSender");
        // A single boxed true is shared by all five puts. Entries for other features already in
        // the map are left unchanged.
        Boolean supported = true;
        mSender.put(Equipment.Feature2.FEATURE_SPEED, supported);

        Map<Equipment.Feature2, Boolean> distanceSender = this.mSender;
        Intrinsics.checkNotNullExpressionValue(distanceSender, "mSender");
        distanceSender.put(Equipment.Feature2.FEATURE_DISTANCE, supported);

        Map<Equipment.Feature2, Boolean> heartRateSender = this.mSender;
        Intrinsics.checkNotNullExpressionValue(heartRateSender, "mSender");
        heartRateSender.put(Equipment.Feature2.FEATURE_HEART_RATE, supported);

        Map<Equipment.Feature2, Boolean> calorieSender = this.mSender;
        Intrinsics.checkNotNullExpressionValue(calorieSender, "mSender");
        calorieSender.put(Equipment.Feature2.FEATURE_CALORIE, supported);

        Map<Equipment.Feature2, Boolean> cadenceSender = this.mSender;
        Intrinsics.checkNotNullExpressionValue(cadenceSender, "mSender");
        cadenceSender.put(Equipment.Feature2.FEATURE_CADENCE, supported);

        this.deviceType = Equipment.DeviceType2.TYPE_ROWING_MACHINE;
        customized = true;
    }
}
