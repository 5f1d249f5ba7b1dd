/*
 * Wraps a native plan interval that can hold its own sub-intervals, so the same class serves for
 * intervals and nested sub-intervals at any depth. Sub-intervals are added, deleted, moved and
 * fetched as new CruxPlanIntervalEditor wrappers around native handles, and a zero handle becomes
 * null. Names and descriptions are stored as action values under the INTERVAL_ types. Distance and
 * duration have their own native accessors, where a negative result means not set. getSubIntervals
 * fetches all children at once through a request id and getCruxResponse.
 */
package com.ralrevio.crux.plan.editor;

import android.text.TextUtils;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.plan.CruxPlanActionType;

import java.util.ArrayList;

public class CruxPlanIntervalEditor extends CruxObject {
    public static final String TAG = "CruxPlanIntervalEditor";

    /**
     * Shared empty result returned on every failure path of getSubIntervals.
     */
    public static final ReadOnlyArray<CruxPlanIntervalEditor> EMPTY_INTERVALS = new ReadOnlyArray<>();

    /**
     * Sentinel default for numeric action lookups; a result equal to it is reported as unset.
     */
    public static final double UNSET_DOUBLE = Double.MAX_VALUE;

    public CruxPlanIntervalEditor(long cpp) {
        // Builds this wrapper's native object from the handle supplied by a parent editor or a
        // sub-interval lookup.
        initCppObj(create_cpp_obj(cpp));
    }

    public CruxPlanIntervalEditor addSubInterval() {
        long cpp = add_new_sub_interval(mCppObj);
        // Zero from the native side means no sub-interval was added, so null is returned.
        return cpp == 0 ? null : new CruxPlanIntervalEditor(cpp);
    }

    public boolean deleteSubInterval(int subIntervalIx) {
        return delete_sub_interval(mCppObj, subIntervalIx);
    }

    public Double getActionValueNum(CruxPlanActionType type) {
        final double value = getActionValueNum(type, UNSET_DOUBLE);
        // A missing value, or one stored as exactly Double.MAX_VALUE, reads as null.
        return (value != UNSET_DOUBLE) ? value : null;
    }

    public String getActionValueStr(CruxPlanActionType type) {
        String value = get_action_value_str(mCppObj, type.getCode());
        // Empty strings read as null, mirroring setActionValue storing null as an empty string.
        return (TextUtils.isEmpty(value)) ? null : value;
    }

    /**
     * @return the text description for the plan interval, or null if not set
     */
    public String getDescription() {
        return getActionValueStr(CruxPlanActionType.INTERVAL_DESCRIPTION);
    }

    /**
     * @return the interval distance in meters or null if not set
     */
    public Double getDistanceM(boolean scaled) {
        double distanceM = get_distance_m(mCppObj, scaled);
        // Any negative native result means not set and becomes null, while zero counts as a real
        // distance of 0 meters.
        return distanceM >= 0 ? distanceM : null;
    }

    /**
     * @return the interval duration in seconds or null if not set
     */
    public Double getDurationSec(boolean scaled) {
        double durationSec = get_duration_sec(mCppObj, scaled);
        // Same negative-means-unset rule as getDistanceM, so a duration of 0 seconds comes back as
        // 0, not null.
        return durationSec >= 0 ? durationSec : null;
    }

    /**
     * @return the interval duration in seconds or dflt if not set
     */
    public double getDurationSec(boolean scaled, double dflt) {
        double durationSec = get_duration_sec(mCppObj, scaled);
        // Primitive variant for callers that cannot accept null. For example, a native result of
        // -1 with dflt 60 returns 60, and a result of 0 returns 0.
        return durationSec >= 0 ? durationSec : dflt;
    }

    public String getName() {
        return getActionValueStr(CruxPlanActionType.INTERVAL_NAME);
    }

    /**
     * @param subIntervalIx of sub-interval to return
     * @return the sub-interval or null if invalid index
     */
    public CruxPlanIntervalEditor getSubInterval(int subIntervalIx) {
        long cpp = get_sub_interval(mCppObj, subIntervalIx);
        return cpp == 0 ? null : new CruxPlanIntervalEditor(cpp);
    }

    public int getSubIntervalCount() {
        return get_sub_interval_count(mCppObj);
    }

    public ReadOnlyArray<CruxPlanIntervalEditor> getSubIntervals() {
        // The native side files a reply under this request id, and getCruxResponse then returns
        // it.
        final int requestId = nextRequestId();
        if (!get_sub_intervals(mCppObj, requestId)) {
            Log.e(TAG, "getSubIntervals get_sub_intervals FAILED");
            return EMPTY_INTERVALS;
        }

        final CruxResponse cruxResponse = getCruxResponse(requestId);
        if (cruxResponse == null) {
            Log.e(TAG, "getSubIntervals no cruxResponse", requestId);
            return EMPTY_INTERVALS;
        }

        // The reply carries the child handles as a list under the key get_sub_intervals.
        final ArrayList cppObjs = cruxResponse.getArray("get_sub_intervals");
        if (cppObjs == null) {
            Log.e(TAG, "getSubIntervals no sub intervals");
            return EMPTY_INTERVALS;
        }

        final Array<CruxPlanIntervalEditor> subIntervals = new Array<>();
        for (Object o : cppObjs) {
            // Non-Long entries are logged and skipped. Every Long handle becomes a new wrapper on
            // each call, so two calls give distinct objects.
            if (!(o instanceof Long)) {
                Log.e(TAG, "getSubIntervals not a long", o);
                continue;
            }
            subIntervals.add(new CruxPlanIntervalEditor((Long) o));
        }
        return new ReadOnlyArray<>(subIntervals);
    }

    public boolean moveSubInterval(int srcSubIntervalIx, int dstSubIntervalIx) {
        Log.v(TAG, "moveSubInterval", srcSubIntervalIx, dstSubIntervalIx);
        // Moves the child at srcSubIntervalIx to dstSubIntervalIx; the native result says whether
        // the move took place.
        return move_sub_interval(mCppObj, srcSubIntervalIx, dstSubIntervalIx);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    public boolean setActionValue(CruxPlanActionType type, double value) {
        return set_action_value_num(mCppObj, type.getCode(), value);
    }

    public boolean setDescription(String description) {
        return setActionValue(CruxPlanActionType.INTERVAL_DESCRIPTION, description);
    }

    public boolean setDistanceM(double distanceM) {
        return set_distance_m(mCppObj, distanceM);
    }

    public boolean setDurationSec(double durationSec) {
        return set_duration_sec(mCppObj, durationSec);
    }

    public boolean setName(String name) {
        return setActionValue(CruxPlanActionType.INTERVAL_NAME, name);
    }

    public boolean setActionValue(CruxPlanActionType type, String value) {
        // null is stored as an empty string
        String valueStr = value == null ? "" : value;
        // Both the string setters and setName and setDescription route through here, so they all
        // share the null-to-empty rule.
        return set_action_value_str(mCppObj, type.getCode(), valueStr);
    }

    public double getActionValueNum(CruxPlanActionType type, double dflt) {
        return get_action_value_num(mCppObj, type.getCode(), dflt);
    }

    //
    // Implementation
    //

    @Override
    public String TAG() {
        return TAG;
    }

    private native long create_cpp_obj(long cpp);

    private native void destroy_cpp_obj(long cpp);

    private native long add_new_sub_interval(long cpp);

    private native boolean delete_sub_interval(long cpp, int subIntervalIx);

    private native long get_sub_interval(long cpp, int subIntervalIx);

    private native int get_sub_interval_count(long cpp);

    private native boolean get_sub_intervals(long cpp, int requestId);

    private native boolean move_sub_interval(long cpp, int srcIntervalIx, int dstIntervalIx);

    private native boolean set_action_value_num(long cpp, int actionType, double value);

    private native boolean set_action_value_str(long cpp, int actionType, String value);

    private native double get_action_value_num(long cpp, int actionType, double dflt);

    private native String get_action_value_str(long cpp, int actionType);

    private native boolean set_distance_m(long cpp, double distanceM);

    private native boolean set_duration_sec(long cpp, double durationSec);

    private native double get_distance_m(long cpp, boolean scaled);

    private native double get_duration_sec(long cpp, boolean scaled);
}
