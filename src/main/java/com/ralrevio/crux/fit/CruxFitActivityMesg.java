package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native Activity message, owned and freed by this object.
 */
public class CruxFitActivityMesg extends CruxObject implements ICruxFitActivityMesg {

    public static final String TAG = "CruxFitActivityMesg";

    public CruxFitActivityMesg(long cppObj) {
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
