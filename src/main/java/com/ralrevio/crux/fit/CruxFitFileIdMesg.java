package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native FileId message, owned and freed by this object.
 */
public class CruxFitFileIdMesg extends CruxObject implements ICruxFitFileIdMesg {

    public static final String TAG = "CruxFitFileIdMesg";

    public CruxFitFileIdMesg(long cppObj) {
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
