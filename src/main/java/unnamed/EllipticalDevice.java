/*
 * Configures an elliptical on top of FtmsDevice. It sets the elliptical device type, marks speed,
 * cadence, power, distance and heart rate in the sender feature map and slope in the receiver map,
 * and flags the device supported and connectable.
 */
package unnamed;

import android.content.Context;

public class EllipticalDevice extends FtmsDevice {
    public EllipticalDevice(Context context, String connectionString) {
        super(context, connectionString);
        this.deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;
        this.mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_POWER, true);
        this.mSender.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.isSupported = true;
        this.isConnectable = true;
    }
}
