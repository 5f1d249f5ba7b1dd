/*
 * A minimal CruxObject subclass that creates its native object in the constructor, registers it
 * with initCppObj, and destroys it in onDestroyCppObj.
 */
package com.ralrevio.crux;

public class CruxObjectTemplate extends CruxObject {

    public static final String TAG = "CruxObjectTemplate";

    @Override
    public String TAG() {
        return TAG;
    }

    public CruxObjectTemplate() {
        long cppObj = create_cpp_obj();
        initCppObj(cppObj);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    //
    // Native methods.
    //

    private native long create_cpp_obj();

    private native void destroy_cpp_obj(long cppObj);

}
