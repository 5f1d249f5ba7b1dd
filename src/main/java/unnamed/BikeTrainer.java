/*
 * Models a controllable bike trainer that turns a target slope into an integer resistance level
 * and sends it to the underlying fitness-machine device on the activity's UI thread. The
 * constructor sets the device type and the features it reports. applySlope maps, rounds, clamps
 * and de-duplicates the level before sending it. sendResistance forwards a given incline without
 * any of those steps. Both methods cast the stored context to Activity, so the device has to be
 * built with an Activity context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class BikeTrainer extends ActivityDeviceBase {


    public BikeTrainer(Context mContext, String mdeviceid)
    {
        super(mContext, mdeviceid);
        deviceType = Equipment.DeviceType2.TYPE_BIKE;
        controllable = true;
        // Registers slope as a value this device receives, separately from the features it reports
        // below.
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);

        features.put(Equipment.Feature2.FEATURE_SPEED, true);
        features.put(Equipment.Feature2.FEATURE_SLOPE, true);
        features.put(Equipment.Feature2.FEATURE_POWER, true);
        features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        features.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        automaticIncline = true;


    }

    @Override
    public void sendResistance(float incline)
    {
             ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentIncline = incline;
                    float forikon = incline;
                    // The float incline is truncated by the int cast, so 7.9 is sent as level 7.
                    // It is not clamped to minIncline or maxIncline here.
                    ftmDevice.setLevel((int)forikon);
                }
            });
    }

    @Override
    public void applySlope() {
        Log.d("SAMPAFF", "setSlope");
        if (ftmDevice != null) {
            Log.d("SAMPAFF", "ftm isBRE "+ftmDevice.isBike());
            Log.d("SAMPAFF", "ftm status is "+ftmDevice.getStatus());
            Log.d("SAMPAFF", "ftm level is " + ftmDevice.levelValue);
            final double slope = this.targetSlope;
            float fincline = 0;
            // Maps slope linearly around level 8. For example, slope 4 gives 1.5*4+8 = 14, and
            // slope -2 gives 5. A slope of 0 gives 8 through either branch.
            if(slope != 0)
                fincline = (float)(1.5*slope)+8;
            else
                fincline = 8;
            fincline = Math.round(fincline);
            // currentIncline receives the rounded value before the clamp below, so it can lie
            // outside the min/max range.
            currentIncline = fincline;
            if(fincline > maxIncline)
                fincline = maxIncline;
            if(fincline < minIncline)
                fincline = minIncline;
            // Skips sending when the clamped level equals the last one sent, unless the device
            // reports a level above maxIncline. In that case the same level is sent again.
            if(fincline == lastIncline && ftmDevice.levelValue <= maxIncline)
                return;
            final float incline = fincline;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("TOMPAF", "sending incline " + (int)incline + " for slope " + slope);
                    ftmDevice.setLevel((int)incline);
                    // lastIncline only changes once the posted runnable runs. Two calls made
                    // before that both see the old value and can both send.
                    lastIncline = incline;
                }
            });
        }
    }
}
