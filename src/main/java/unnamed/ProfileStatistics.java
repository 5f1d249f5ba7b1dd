/*
 * Keeps the latest workout readings (calories, distance, slope, pulse, rpm, speed, watts) plus a
 * short speed history for a moving average. getInstance lazily creates one shared object with -1
 * in every reading. setSpeed updates the speed, appends it to the history and drops the oldest
 * entry. The three override flags are plain booleans that only toString reads here.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProfileStatistics {
    /**Calorie*/
    public short calorie;
    /**Distance*/
    public float distance;
    public static ProfileStatistics instance;
    public boolean shouldPulseOverride = false;
    public boolean shouldRpmOverride = false;
    public boolean shouldWattOverride = false;
    public float slope;
    /**Pulse*/
    public int pulse;
    /**Rpm*/
    public int rpm;
    /**Speed*/
    public float speed;
    public List<Float> lastSpeeds;
    public short watt;

    /**
     * distance arrives as an int and is widened to float. The history starts with this one speed.
     */
    public ProfileStatistics(short calorie, int distance, float slope, int pulse, int rpm, float speed, short watt) {
        this.lastSpeeds = new ArrayList<Float>();
        this.calorie = calorie;
        this.distance = distance;
        this.slope = slope;
        this.pulse = pulse;
        this.rpm = rpm;
        this.speed = speed;
        this.watt = watt;
        if(lastSpeeds.size() > 5) {
            lastSpeeds.remove(0);
        }
        this.lastSpeeds.add(Float.valueOf(speed));
    }

    public static ProfileStatistics getInstance() {
        if(ProfileStatistics.instance == null) {
            // Every reading starts at -1, so until updated, getAverageSpeed also returns -1.
            ProfileStatistics.instance = new ProfileStatistics((short) -1, -1, -1f, -1, -1, -1f, (short) -1);
        }
        return ProfileStatistics.instance;
    }

    public int getPulse() {
        return pulse;
    }

    public int getRpm() {
        return rpm;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAverageSpeed() {
        float averageSpeed = 0f;
        if(lastSpeeds == null) {
            return averageSpeed;
        }
        for (int i = 0; i < lastSpeeds.size(); i++) {
            averageSpeed += ((float) lastSpeeds.get(i));
        }
        // Example: a history of 10, 20, 30 gives 60 / 3 = 20. An empty list would give 0f / 0,
        // which is NaN for floats.
        return averageSpeed / ((float) lastSpeeds.size());
    }

    public short getWatt() {
        return watt;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Trimming runs before the add, so the history settles at six entries: at six it drops to
        // five, and the add makes six again.
        if(lastSpeeds.size() > 5) {
            try {
                lastSpeeds.remove(0);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("PROFILE STATISTICS", e.getMessage());
            }
        }
        this.lastSpeeds.add(Float.valueOf(speed));
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("ProfileStatistic{mCalorie=").append(this.calorie).append(", mDistance=").append(this.distance).append(", mSlope=").append(this.slope).append(", mPulse=").append(this.pulse).append(", mRpm=").append(this.rpm).append(", mSpeed=").append(this.speed).append(", mWatt=").append(this.watt).append(", mShouldPulseOverride=").append(this.shouldPulseOverride).append(", mShouldRpmOverride=").append(this.shouldRpmOverride).append(", mShouldWattOverride=").append(this.shouldWattOverride).append(", mLastSpeeds=").append(this.lastSpeeds).append(", MAX_SPEEDS_SIZE=").append(5).append('}').toString();
    }
}
