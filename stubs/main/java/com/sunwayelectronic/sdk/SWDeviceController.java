// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWDeviceController (outside
// code): the running treadmill's readings and its incline. The treadmill is a device: its values
// are what it last reported (a test plays it by setting them and raising the running events on
// the registered callbacks); setIncline moves its incline within its range.
package com.sunwayelectronic.sdk;

import java.util.ArrayList;
import java.util.List;

public class SWDeviceController {
    private static final SWDeviceController INSTANCE = new SWDeviceController();

    public final List<ISWDeviceRunningEvent> callbacks = new ArrayList<>();
    public float speed;
    public long incline;
    public long time;
    public long calorie;
    public long distance;
    public long heartRate;
    public long minIncline = 0;
    public long maxIncline = 15;

    public static SWDeviceController getInstance() {
        return INSTANCE;
    }

    public void addDeviceCallback(ISWDeviceRunningEvent callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeDeviceCallback(ISWDeviceRunningEvent callback) {
        callbacks.remove(callback);
    }

    public void setIncline(long value) {
        incline = Math.max(minIncline, Math.min(maxIncline, value));
    }

    public float getSpeed() {
        return speed;
    }

    public long getIncline() {
        return incline;
    }

    public long getCurTime() {
        return time;
    }

    public long getCurCalorie() {
        return calorie;
    }

    public long getCurDistance() {
        return distance;
    }

    public long getHeartRate() {
        return heartRate;
    }

    public long getMinIncline() {
        return minIncline;
    }

    public long getMaxIncline() {
        return maxIncline;
    }
}
