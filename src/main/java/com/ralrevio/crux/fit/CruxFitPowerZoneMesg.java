package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native PowerZone message, owned and freed by this object.
 */
public class CruxFitPowerZoneMesg extends CruxObject implements ICruxFitPowerZoneMesg {

    public static final String TAG = "CruxFitPowerZoneMesg";

    public CruxFitPowerZoneMesg(long cppObj) {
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
