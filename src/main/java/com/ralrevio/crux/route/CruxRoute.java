package com.ralrevio.crux.route;

import com.ralrevio.crux.CruxObject;

/**
 * Java handle to a native route, such as those CruxBoltPrefs.getCruxRoutes() returns. Like
 * CruxBoltPoi, it holds no values in Java fields.
 */
public class CruxRoute extends CruxObject {

    public static final String TAG = "CruxRoute";

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Builds a wrapper from a native route pointer.
     */
    public CruxRoute(long cObj) {
        initCppObj(create_cpp_obj_from_c_obj(cObj));
    }

    /**
     * Native pointer that is handed to CruxBoltPrefs.registerRoute().
     */
    public long getCObj() {
        return get_cobj(mCppObj);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    //region JNI
    private native long create_cpp_obj_from_c_obj(long cObj);
    private native void destroy_cpp_obj(long cppObj);
    private native long get_cobj(long cppObj);
    //endregion
}
