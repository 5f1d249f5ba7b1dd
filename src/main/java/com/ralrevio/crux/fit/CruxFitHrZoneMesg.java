package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native HrZone message, owned and freed by this object.
 */
public class CruxFitHrZoneMesg extends CruxObject implements ICruxFitHrZoneMesg {

    public static final String TAG = "CruxFitHrZoneMesg";

    public CruxFitHrZoneMesg(long cppObj) {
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
