/*
 * Holds only a native ruler object created from a latitude; beyond the tag and teardown hooks it
 * has no Java methods, so the handle passed to initCppObj is its whole state.
 */
package com.ralrevio.crux.location;

import com.ralrevio.crux.CruxObject;

public class CruxCheapRuler extends CruxObject {

    public static final String TAG = "CruxCheapRuler";

    public CruxCheapRuler(double lat) {
        initCppObj(create_cpp_obj(lat));
    }

    @Override
    public String TAG() {
        return TAG;
    }

    //******************************************************************
    // thiz_ creation and desyroyal
    //******************************************************************

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    private native long create_cpp_obj(double lat);

    private native void destroy_cpp_obj(long cppObj);
}
