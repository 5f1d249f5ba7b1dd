/*
 * Wraps a native breadcrumb object: the constructor creates it and passes its handle to
 * initCppObj, add feeds timestamped coordinates into it, and getLat, getLon and size read back
 * through that same handle by index. getTotalAdds counts every add call, and toString compares
 * that count with size.
 */
package com.ralrevio.crux.location;

import com.ralrevio.crux.CruxObject;

public class CruxCheapBreadcrumb extends CruxObject {

    public static final String TAG = "CruxCheapBreadcrumb";

    public CruxCheapBreadcrumb() {
        initCppObj(create_cpp_obj());
    }

    public void add(long timestamp, double lat, double lng) {
        add(mCppObj, timestamp, lat, lng);
    }

    public double getLat(int idx) {
        return get_lat(mCppObj, idx);
    }

    public double getLon(int idx) {
        return get_lon(mCppObj, idx);
    }

    public int getTotalAdds() {
        return get_total_adds(mCppObj);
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

    public int size() {
        return size(mCppObj);
    }

    @Override
    public String toString() {
        int size = size();
        int total = getTotalAdds();
        // Integer percentage of size over total adds, e.g. size 25 and total 200 gives 100*25/200
        // = 12; a total of 0 prints 0 rather than dividing by zero.
        return "CruxCheapBreadcrumb [size=" + size + " total=" + total + " " + (total == 0 ? 0 : 100 * size / total) + "%]";
    }

    private native long create_cpp_obj();

    private native void destroy_cpp_obj(long cppObj);

    private native void add(long cppObj, long timestamp, double lat, double lon);

    private native double get_lat(long cppObj, int idx);

    private native double get_lon(long cppObj, int idx);

    private native int get_total_adds(long cppObj);

    private native int size(long cppObj);
}
