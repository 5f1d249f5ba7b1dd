/*
 * Stride sensor device that declares distance, speed and cadence support, integrates the speed of
 * each received sample into a distance, and reports it through updateTreadmillData. started makes
 * notifyStarted fire once per session until onDataReset clears it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class StrideSensorDevice extends BaseStrideSensor {

    public StrideSensorDevice(Context ctx,String mac) {
        super(ctx,mac);
        deviceType = Equipment.DeviceType2.TYPE_STRIDE;
        features.put(Equipment.Feature2.FEATURE_DISTANCE,true);
        features.put(Equipment.Feature2.FEATURE_SPEED,true);
        features.put(Equipment.Feature2.FEATURE_CADENCE,true);
        supportsStrideData = true;
    }

    public boolean started = false;
    public double distance = 0;

    @Override
    public void resetDistance() {
        distance = 0;
    }

    @Override
    public void onReset() {
        super.onReset();
        distance = 0;
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        super.onDataReceived(bytes);

        long nanos = System.nanoTime() / 1000000000L;
        stale = false;

        double speed = sample.speed;

        Log.d("KEVBITGYMTR","instant speed is " + speed);

        // Distance grows by speed/3.6 per packet, whatever the packet interval; speed 7.2 adds 2.
        distance += (speed / 3.6);


        // notifyStarted runs only on the first sample with a positive count; onReset does not
        // clear started, but onDataReset does.
        if (sample.count > 0 && !started) {
            started = true;
            super.notifyStarted();
        }

        // Non-zero speed refreshes lastActiveTime; zero speed marks stale once the current second
        // has reached the last active one.
        if (speed != 0) {
            lastActiveTime = nanos;
        } else {
            if (nanos >= lastActiveTime) {
                stale = true;
            }
        }

        // Passes -1 for the values this device does not report.
        super.updateTreadmillData((short) -11, (float) distance, -1.0F, -1, (float) speed, -1);
    }

    @Override
    public void onDataReset() {
        started = false;
        distance = 0;
    }
}
