package com.ralrevio.connector.conn.devices.internal;

/**
 * Decides from each GPS fix whether the phone is moving, with hysteresis: it starts moving on a
 * fix that is accurate enough and at least the "good" motion speed, and stops on a fix below the
 * "bad" motion speed. Fixes in between keep the current state.
 */
public class GPSMotionDetectorSM {

    public final double mHorAccM_Good;

    public final double mMotionSpeedMps_Good;

    public final double mMotionSpeedMps_Bad;

    public boolean mMoving;

    public GPSMotionDetectorSM(double horAccM_Good, double motionSpeedMps_Good, double motionSpeedMps_Bad) {
        mHorAccM_Good = horAccM_Good;
        mMotionSpeedMps_Good = motionSpeedMps_Good;
        mMotionSpeedMps_Bad = motionSpeedMps_Bad;
    }

    /**
     * @return whether the phone is moving after this fix
     */
    public boolean add(double gpsSpeedMps, float bearingDegrees, double accuracyMeters) {
        if (mMoving) {
            if (gpsSpeedMps < mMotionSpeedMps_Bad) {
                mMoving = false;
            }
        } else if (accuracyMeters <= mHorAccM_Good && gpsSpeedMps >= mMotionSpeedMps_Good) {
            mMoving = true;
        }
        return mMoving;
    }
}
