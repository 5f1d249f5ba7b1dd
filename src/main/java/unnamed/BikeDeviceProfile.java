package unnamed;

import android.content.Context;

public class BikeDeviceProfile extends BikeDeviceBase {
    public BikeDeviceProfile(Context context, String address) {
        super(context, address);
        this.deviceType = DeviceType2.TYPE_BIKE;
        this.speedFeatures.put(Feature2.FEATURE_SPEED, true);
        this.speedFeatures.put(Feature2.FEATURE_POWER, true);
        this.slopeFeatures.put(Feature2.FEATURE_SLOPE, true);
        this.slopeFeatures.put(Feature2.FEATURE_POWER, true);
        this.showSpeed = true;
        this.showSlope = true;
    }
}
