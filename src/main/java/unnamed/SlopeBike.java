/*
 * Controllable device that turns a target slope into a resistance level and sends it to ftmDevice.
 * The constructor gives it the elliptical device type, level control, and speed, slope, power and
 * cadence features. sendResistance and applySlope each post their device write to the UI thread of
 * the context, which must be an Activity. applySlope clamps the level to minLevel..maxLevel and
 * records the sent value in currentLevel so that repeats are skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SlopeBike
extends ActivityDeviceBase {

    public SlopeBike(Context context, String bikeId) {
        super(context, bikeId);

        this.deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;
        this.controllable = true;
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.features.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.features.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.features.put(Equipment.Feature2.FEATURE_POWER, true);
        this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.hasLevelControl = true;
    }

    @Override
    public void sendResistance(final float currentTargetLevel) {
        ((Activity)this.context).runOnUiThread(new Runnable() {
            public void run() {
                SlopeBike.this.targetLevel = currentTargetLevel;
                StringBuilder sb = new StringBuilder();
                sb.append("SET LEVEL /// target level : ");
                sb.append(currentTargetLevel);
                Log.d("LEVELLOG",sb.toString());
                // The float level is truncated, so 7.9 sends 7.
                SlopeBike.this.ftmDevice.setLevel((int)currentTargetLevel);
            }
        });
    }

    @Override
    public void applySlope() {
        Log.d("SLOPEDBG","setSlope");
        // Without a device nothing is computed or stored.
        if (this.ftmDevice == null) return;
        Log.d("SLOPEDBG","ftm isBRE " + ftmDevice.isBike());
        Log.d("SLOPEDBG","ftm status is " + ftmDevice.getStatus());
        Log.d("SLOPEDBG","ftm level is " + ftmDevice.levelValue);
        final double slope = this.targetSlope;
        // Level is 8 plus 1.5 times the slope, rounded: slope 0 gives 8, slope 2.5 gives 11.75 and
        // so 12, and slope -3 gives 3.5 and so 4.
        float level = Math.round(slope != 0.0 ? 8.0f + (float)(1.5 * slope) : 8.0f);
        // targetLevel keeps the unclamped value; with maxLevel 10, slope 4 stores 14 but sends 10.
        this.targetLevel = level;
        if (level > this.maxLevel) level = this.maxLevel;
        if (level < this.minLevel) level = this.minLevel;
        final float clampedLevel = level;
        // Skips sending when the clamped level equals currentLevel and the ftmDevice's level is
        // within maxLevel.
        if (clampedLevel == this.currentLevel && this.ftmDevice.levelValue <= this.maxLevel) return;
        ((Activity)this.context).runOnUiThread(new Runnable(){

            public void run() {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("sending incline ");
                sb3.append((int)clampedLevel);
                sb3.append(" for slope ");
                sb3.append(slope);
                Log.d("SLOPELOG",sb3.toString());
                SlopeBike.this.ftmDevice.setLevel((int)clampedLevel);
                // currentLevel changes only after the write has run on the UI thread, so a second
                // call made before then sends the level again.
                SlopeBike.this.currentLevel = clampedLevel;
            }
        });
    }

}
