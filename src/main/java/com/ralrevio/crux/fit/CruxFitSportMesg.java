package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native Sport message, owned and freed by this object.
 */
public class CruxFitSportMesg extends CruxObject implements ICruxFitSportMesg {

    public static final String TAG = "CruxFitSportMesg";

    public CruxFitSportMesg(long cppObj) {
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
