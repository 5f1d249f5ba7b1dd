/*
 * Holds the activity type shared by the per-activity info blocks, each of which decodes its own
 * fields from a Decoder.
 */
package com.ralrevio.connector.packets.mam;

import com.ralrevio.connector.capabilities.ActivityType;

public abstract class MAM_ActivityInfo {

    public final ActivityType mActivityType;

    public MAM_ActivityInfo(ActivityType activityType) {
        mActivityType = activityType;
    }

    public ActivityType getActivityType() {
        return mActivityType;
    }

}
