package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native WahooId message, owned and freed by this object.
 */
public class CruxFitWahooIdMesg extends CruxObject implements ICruxFitWahooIdMesg {

    public static final String TAG = "CruxFitWahooIdMesg";

    public CruxFitWahooIdMesg(long cppObj) {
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
