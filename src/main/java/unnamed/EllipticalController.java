/*
 * Sets up an elliptical device on top of TftLevelController. It receives slope and sends cadence,
 * calorie, distance, heart rate, speed and power. Services are marked ready in the constructor.
 */
package unnamed;

import android.content.Context;

public final class EllipticalController extends TftLevelController {
    public EllipticalController(Context context) {
        super(context);
        deviceType = DeviceType2.TYPE_ELLIPTICAL;
        receiverFeatures.put(Feature2.FEATURE_SLOPE, true);
        senderFeatures.put(Feature2.FEATURE_CADENCE, true);
        senderFeatures.put(Feature2.FEATURE_CALORIE, true);
        senderFeatures.put(Feature2.FEATURE_DISTANCE, true);
        senderFeatures.put(Feature2.FEATURE_HEART_RATE, true);
        senderFeatures.put(Feature2.FEATURE_SPEED, true);
        senderFeatures.put(Feature2.FEATURE_POWER, true);
        servicesReady = true;
    }
}
