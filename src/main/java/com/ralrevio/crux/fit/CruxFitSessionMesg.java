package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native Session message, owned and freed by this object.
 */
public class CruxFitSessionMesg extends CruxObject implements ICruxFitSessionMesg {

    public static final String TAG = "CruxFitSessionMesg";

    public CruxFitSessionMesg(long cppObj) {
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
