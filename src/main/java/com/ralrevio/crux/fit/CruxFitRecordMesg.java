package com.ralrevio.crux.fit;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.crux.CruxObject;

/**
 * Java view of a native record message, owned and freed by this object.
 */
public class CruxFitRecordMesg extends CruxObject implements ICruxFitRecordMesg {

    public static final String TAG = "CruxFitRecordMesg";

    /** True only for a standard record message (number 20); the other record kinds hold part of it. */
    public final boolean mContainedFull;

    public CruxFitRecordMesg(long cppObj, boolean containedFull) {
        mContainedFull = containedFull;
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

    public static native int get_position_lat(long cppObj);

    public static native int get_position_long(long cppObj);

    public static native int get_time_stamp(long cppObj);

    @Override
    public Integer getPositionLat() {
        return CruxFitValid.sint32(get_position_lat(mCppObj));
    }

    @Override
    public Integer getPositionLong() {
        return CruxFitValid.sint32(get_position_long(mCppObj));
    }

    @Override
    public long getTimeMs() {
        // FIT times count seconds from 1989-12-31 00:00 UTC.
        return TimeInstant.sec1989_to_ms1970(get_time_stamp(mCppObj) & 0xFFFFFFFFL);
    }
}
