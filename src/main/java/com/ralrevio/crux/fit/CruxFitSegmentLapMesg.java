/*
 * Wraps one native segment lap message. Its name and uuid strings come straight from the native
 * pointer, while the start time and timer time are passed through CruxFitValid.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

import unnamed.Timestamp;

public class CruxFitSegmentLapMesg extends CruxObject implements ICruxFitSegmentLapMesg {

    public static final String TAG = "CruxFitSegmentLapMesg";

    public CruxFitSegmentLapMesg(long cppObj) {
        initCppObj(cppObj);
    }

    @Override
    public String getName() {
        return get_name(mCppObj);
    }

    @Override
    public Timestamp getStartTime() {
        // The start time is wrapped in a Timestamp only when the unsigned check returns a value;
        // otherwise the method returns null.
        Long startTime = CruxFitValid.uint32(get_start_time(mCppObj));
        return (startTime == null) ? null : new Timestamp(startTime);
    }

    @Override
    public Float getTotalTimerTime() {
        // Timer time uses 1000.0F, the same constant as the lap message's time fields.
        return CruxFitValid.uint32(get_total_timer(mCppObj), 1000.0F);
    }

    @Override
    public String getUuid() {
        return get_uuid(mCppObj);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        // Frees the native message. Getters must not be called afterwards, because each one reads
        // through mCppObj.
        crux_free(mCppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // C++ Section
    //////////////////////////////////////////////////////////////////////////////////////////

    public static native String get_name(long cppObj);

    public static native int get_start_time(long cppObj);

    public static native int get_total_timer(long cppObj);

    public static native String get_uuid(long cppObj);

}
