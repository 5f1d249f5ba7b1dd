/*
 * Wraps a native course message through a handle passed to the constructor. Each getter forwards
 * that handle to a static native method, and getSport narrows the raw sport code to short before
 * mapping it through Sport.fromCode.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

import unnamed.Sport;

public class CruxFitCourseMesg extends CruxObject implements ICruxFitCourseMesg {

    public static final String TAG = "CruxFitCourseMesg";

    public CruxFitCourseMesg(long cppObj) {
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

    public static native int get_sport_code(long cppObj);

    public static native String get_name(long cppObj);

    @Override
    public Sport getSport() {
        return Sport.fromCode((short) getSportCode());
    }

    public int getSportCode() {
        return get_sport_code(mCppObj);
    }

    @Override
    public String getName() {
        return get_name(mCppObj);
    }

}
