package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native Workout message, owned and freed by this object.
 */
public class CruxFitWorkoutMesg extends CruxObject implements ICruxFitWorkoutMesg {

    public static final String TAG = "CruxFitWorkoutMesg";

    public CruxFitWorkoutMesg(long cppObj) {
        initCppObj(cppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        CruxObject.crux_free(mCppObj);
    }
}
