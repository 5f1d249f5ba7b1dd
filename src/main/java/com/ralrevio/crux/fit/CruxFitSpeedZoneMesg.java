package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native SpeedZone message, owned and freed by this object.
 */
public class CruxFitSpeedZoneMesg extends CruxObject implements ICruxFitSpeedZoneMesg {

    public static final String TAG = "CruxFitSpeedZoneMesg";

    public CruxFitSpeedZoneMesg(long cppObj) {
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
