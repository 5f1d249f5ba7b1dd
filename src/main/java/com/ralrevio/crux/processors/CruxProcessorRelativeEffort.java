/*
 * Passes heart-rate samples to a native relative-effort tracker, which is built from a maximum
 * heart rate and a sex flag. Each computed value goes to the subclass through onRelativeEffort.
 */
package com.ralrevio.crux.processors;

import com.ralrevio.common.log.Log;
import com.ralrevio.crux.CruxObject;

/**
 * Utility class to track relative effort
 */
public abstract class CruxProcessorRelativeEffort extends CruxObject {

    public final static String TAG = "CruxProcessorRelativeEffort";

    @Override
    public String TAG() {
        return TAG;
    }

    public CruxProcessorRelativeEffort(int maxHeartrate, boolean male) {
        initCppObj(create_cpp_obj(maxHeartrate, male));
    }

    @Override
    public void onDestroyCppObj(long cObj) {
        destroy_cpp_obj(cObj);
    }

    public abstract void onRelativeEffort(int effort, long absTimeMs, int relativeEffort);

    public void addHeartrateData(int effort, long absTimeMs, long deltaMs, double heartbeats) {
        // Only gaps strictly between 0 and 30000 ms are accepted. A gap of 0 or of 30000 is logged
        // and dropped with no callback.
        if (0 < deltaMs && deltaMs < 30000L) {
            // heartbeats is narrowed to float for the native call.
            int relativeEffort = add_heartbeats(mCppObj, deltaMs, (float) heartbeats);
            onRelativeEffort(effort, absTimeMs, relativeEffort);
        } else {
            Log.e(TAG, "addHeartrateData invalid deltaMs", deltaMs);
        }
    }

    //region JNI
    private native long create_cpp_obj(int maxHeartrate, boolean male);
    private native void destroy_cpp_obj(long cppObj);

    private native int add_heartbeats(long cppObj, long deltaMs, float hr_bpm);
    //endregion
}
