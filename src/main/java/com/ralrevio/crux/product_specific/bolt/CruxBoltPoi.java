/*
 * Wraps a native point of interest that is either a saved location or a previous search. It holds
 * a type, an update time, address, name, token, coordinates and a deleted flag. An instance is
 * built either from individual values or from an existing native handle. Every getter reads
 * straight from the native object, so nothing is cached on the Java side. getCObj yields the
 * handle that CruxBoltPrefs.registerPoi hands back to its own native store.
 */
package com.ralrevio.crux.product_specific.bolt;

import com.ralrevio.crux.CruxObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringHelpers;

public class CruxBoltPoi extends CruxObject {

    public static final String TAG = "CruxBoltPoi";

    //region ENUM
    public static class CruxBoltPoiType {
        public static final int SAVED_LOCATION  = 0;
        public static final int PREVIOUS_SEARCH = 1;

        @Retention(RetentionPolicy.SOURCE)
        public @interface CruxBoltPoiTypeEnum {}
    }
    //endregion

    @Override
    public String TAG() {
        return TAG;
    }

    @SuppressWarnings("WeakerAccess")
    public CruxBoltPoi(@CruxBoltPoiType.CruxBoltPoiTypeEnum int poiType, long updateAbsTimeMs, final String address, final String name, final String token, final double latDeg, final double lonDeg, final boolean isDeleted) {
        // Coordinates are narrowed to float before they reach the native side, so getLatDeg and
        // getLonDeg can return only float precision.
        initCppObj(create_cpp_obj(poiType, updateAbsTimeMs, address, name, token, (float)latDeg, (float)lonDeg, isDeleted));
    }

    /**
     * Builds a new wrapper from an existing native handle, as CruxBoltPrefs.getCruxBoltPois does
     * for each entry it lists.
     */
    public CruxBoltPoi(long cObj) {
        initCppObj(create_cpp_obj_from_c_obj(cObj));
    }

    @SuppressWarnings("WeakerAccess")
    @CruxBoltPoiType.CruxBoltPoiTypeEnum
    public int getPoiType() {
        return get_poi_type(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public long getUpdateTimeMs() {
        return get_update_abs_time_ms(mCppObj);
    }

    public String getAddress() {
        return get_address(mCppObj);
    }

    public String getName() {
        // A null native string becomes empty, so callers and toString never see null. getAddress
        // has no such guard.
        String name = get_name(mCppObj);
        return name == null ? "" : name;
    }

    @SuppressWarnings("WeakerAccess")
    public String getToken() {
        String token = get_token(mCppObj);
        return token == null ? "" : token;
    }

    public double getLatDeg() {
        return get_lat_deg(mCppObj);
    }

    public double getLonDeg() {
        return get_lon_deg(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isDeleted() {
        return is_deleted(mCppObj);
    }

    public long getCObj() {
        return get_cobj(mCppObj);
    }

    @Override
    public void onDestroyCppObj(long cObj) {
        destroy_cpp_obj(cObj);
    }

    @Override
    public String toString() {
        // Shows only the name, which getName turns into an empty string rather than null.
        return StringHelpers.newBuilderOf("CruxBoltPoi [")
                .append(getName())
                .append("]")
                .toString();
    }
    
    //region JNI
    private native long create_cpp_obj(@CruxBoltPoiType.CruxBoltPoiTypeEnum int poiType, long updateAbsTimeMs, final String address, final String name, final String token, final float latDeg, final float lonDeg, final boolean isDeleted);
    private native long create_cpp_obj_from_c_obj(long cObj);
    private native void destroy_cpp_obj(long cppObj);

    private native @CruxBoltPoiType.CruxBoltPoiTypeEnum int get_poi_type(long cppObj);
    private native long get_update_abs_time_ms(long cppObj);
    private native String get_address(long cppObj);
    private native String get_name(long cppObj);
    private native String get_token(long cppObj);
    private native double get_lat_deg(long cppObj);
    private native double get_lon_deg(long cppObj);
    private native boolean is_deleted(long cppObj);
    private native long get_cobj(long cppObj);

    private native void encode(long cppObj);
    //endregion
}
