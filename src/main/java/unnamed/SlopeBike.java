package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SlopeBike
extends ActivityDeviceBase {

    public SlopeBike(Context context, String bikeId) {
        super(context, bikeId);

        this.deviceType = Device.DeviceType2.TYPE_ELLIPTICAL;
        this.hasSlopeControl = true;
        this.supportedFeatures.put(Device.Feature2.FEATURE_SLOPE, true);
        this.optionalFeatures.put(Device.Feature2.FEATURE_SPEED, true);
        this.optionalFeatures.put(Device.Feature2.FEATURE_SLOPE, true);
        this.optionalFeatures.put(Device.Feature2.FEATURE_POWER, true);
        this.optionalFeatures.put(Device.Feature2.FEATURE_CADENCE, true);
        this.hasLevelControl = true;
    }

    /**
     * The context must be an Activity. The level is truncated to int when sent.
     */
    @Override
    public void setLevel(final float currentTargetLevel) {
        ((Activity)this.context).runOnUiThread(new Runnable() {
            public void run() {
                SlopeBike.this.targetLevel = currentTargetLevel;
                StringBuilder sb = new StringBuilder();
                sb.append("SET LEVEL /// target level : ");
                sb.append(currentTargetLevel);
                Log.d("LEVELLOG",sb.toString());
                SlopeBike.this.manager.setTargetLevel((int)currentTargetLevel);
            }
        });
    }

    @Override
    public void updateSlope() {
        Log.d("SLOPEDBG","setSlope");
        Log.d("SLOPEDBG","ftm isBRE " + manager.isBre());
        Log.d("SLOPEDBG","ftm status is " + manager.getStatus());
        Log.d("SLOPEDBG","ftm level is " + manager.levelValue);
        if (this.manager == null) return;
        final double slope = this.slope;
        // Maps slope to level as round(8 + 1.5 * slope). Slope 0 gives 8, slope 4 gives 14, and
        // slope -3 gives round(3.5), which is 4.
        float f = Math.round(slope != 0.0 ? 8.0f + (float)(1.5 * slope) : 8.0f);
        // targetLevel keeps the value before clamping to minLevel..maxLevel.
        this.targetLevel = f;
        if (f > this.maxLevel) f = this.maxLevel;
        if (f < this.minLevel) f = this.minLevel;
        final float f2 = f;
        // Skips sending when the clamped level equals currentLevel and the manager's level is
        // within maxLevel.
        if (f2 == this.currentLevel && this.manager.levelValue <= this.maxLevel) return;
        ((Activity)this.context).runOnUiThread(new Runnable(){

            public void run() {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("sending incline ");
                sb3.append((int)f2);
                sb3.append(" for slope ");
                sb3.append(slope);
                Log.d("SLOPELOG",sb3.toString());
                SlopeBike.this.manager.setTargetLevel((int)f2);
                // currentLevel is only updated once the UI thread runs this, so calls made before
                // then may post duplicate sends.
                SlopeBike.this.currentLevel = f2;
            }
        });
    }

}
