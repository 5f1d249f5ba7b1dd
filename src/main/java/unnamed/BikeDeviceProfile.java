/*
 * Sets a connection up as a bike: speed and power are marked as sent, slope and power as received,
 * and the speed and slope displays are turned on.
 */
package unnamed;

import android.content.Context;

public class BikeDeviceProfile extends GregHealthBikeConnection {
    public BikeDeviceProfile(Context context, String address) {
        super(context, address);
        this.deviceType = DeviceType2.TYPE_BIKE;
        this.mSender.put(Feature2.FEATURE_SPEED, true);
        this.mSender.put(Feature2.FEATURE_POWER, true);
        this.mReceiver.put(Feature2.FEATURE_SLOPE, true);
        this.mReceiver.put(Feature2.FEATURE_POWER, true);
        this.showSpeed = true;
        this.showSlope = true;
    }

    public boolean showSpeed;
    public boolean showSlope;
}
