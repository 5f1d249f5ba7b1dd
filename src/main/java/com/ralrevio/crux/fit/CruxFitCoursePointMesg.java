/*
 * Wraps a native course point message through a constructor-supplied handle that each getter
 * reads. Raw native values pass through CruxFitValid helpers, with distance given a 100.0f scale,
 * while the type code is mapped onto CoursePointType.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

import unnamed.CoursePointType;

public class CruxFitCoursePointMesg extends CruxObject implements ICruxFitCoursePointMesg {

    public static final String TAG = "CruxFitCoursePointMesg";

    public CruxFitCoursePointMesg(long cppObj) {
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

    public static native int get_position_long(long cppObj);

    public static native int get_position_lat(long cppObj);

    public static native int get_type_code(long cppObj);

    public static native int get_distance(long cppObj);

    public static native String get_name(long cppObj);

    @Override
    public CoursePointType getType() {
        short code = (short) getTypeCode();
        // Linear scan over a freshly built values() array on each call. A code that matches no
        // constant after narrowing to short yields CoursePointType.INVALID rather than null;
        // unlike the event getters, there is no 0xff check.
        for (CoursePointType type : CoursePointType.values()) {
            if (code == type.code)
                return type;
        }
        return CoursePointType.INVALID;
    }

    @Override
    public int getTypeCode() {
        return get_type_code(mCppObj);
    }

    @Override
    public Float getDistance() {
        return CruxFitValid.uint32(get_distance(mCppObj), 100.0f);
    }

    @Override
    public String getName() {
        return get_name(mCppObj);
    }

    @Override
    public Integer getPositionLong() {
        return CruxFitValid.sint32(get_position_long(mCppObj));
    }

    @Override
    public Integer getPositionLat() {
        return CruxFitValid.sint32(get_position_lat(mCppObj));
    }

}
