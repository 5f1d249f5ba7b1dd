/*
 * Wraps a native plan stream, an indexed sequence of intervals that can be added, deleted, moved
 * and fetched by position. Each interval comes back as a new CruxPlanIntervalEditor built from a
 * native handle, and a zero handle means there is none. getIntervals collects them all at once: it
 * issues a request id, reads the reply through getCruxResponse and keeps only the Long handles
 * under the key get_intervals.
 */
package com.ralrevio.crux.plan.editor;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.crux.CruxObject;

import java.util.ArrayList;

public class CruxPlanStreamEditor extends CruxObject {
    public static final String TAG = "CruxPlanStreamEditor";

    /**
     * Shared empty result returned on every failure path of getIntervals.
     */
    public static final ReadOnlyArray<CruxPlanIntervalEditor> EMPTY_INTERVALS = new ReadOnlyArray<>();

    public CruxPlanStreamEditor(long cpp) {
        // Builds this wrapper's native object from the handle passed in, such as one returned by
        // CruxPlanEditor.addStream or getStream.
        initCppObj(create_cpp_obj(cpp));
    }

    public CruxPlanIntervalEditor addInterval() {
        long cpp = add_new_interval(mCppObj);
        // Zero means no interval was added, so null is returned instead of a wrapper.
        return cpp == 0 ? null : new CruxPlanIntervalEditor(cpp);
    }

    public boolean deleteInterval(int intervalIx) {
        return delete_interval(mCppObj, intervalIx);
    }

    /**
     * @param intervalIx of interval to return
     * @return the interval or null if invalid index
     */
    public CruxPlanIntervalEditor getInterval(int intervalIx) {
        long cpp = get_interval(mCppObj, intervalIx);
        return cpp == 0 ? null : new CruxPlanIntervalEditor(cpp);
    }

    public int getIntervalCount() {
        return get_interval_count(mCppObj);
    }

    public ReadOnlyArray<CruxPlanIntervalEditor> getIntervals() {
        // The request id ties the native get_intervals call to the reply that getCruxResponse
        // later returns.
        final int requestId = nextRequestId();
        if (!get_intervals(mCppObj, requestId)) {
            Log.e(TAG, "getIntervals get_intervals FAILED");
            return EMPTY_INTERVALS;
        }

        final CruxResponse cruxResponse = getCruxResponse(requestId);
        if (cruxResponse == null) {
            Log.e(TAG, "getIntervals no cruxResponse", requestId);
            return EMPTY_INTERVALS;
        }

        final ArrayList cppObjs = cruxResponse.getArray("get_intervals");
        if (cppObjs == null) {
            Log.e(TAG, "getIntervals no intervals");
            return EMPTY_INTERVALS;
        }

        final Array<CruxPlanIntervalEditor> intervals = new Array<>();
        for (Object o : cppObjs) {
            if (!(o instanceof Long)) {
                // Entries that are not Long handles are logged and skipped, so the array can be
                // shorter than the reply.
                Log.e(TAG, "getIntervals not a long", o);
                continue;
            }
            intervals.add(new CruxPlanIntervalEditor((Long) o));
        }
        return new ReadOnlyArray<>(intervals);
    }

    public boolean moveInterval(int srcIntervalIx, int dstIntervalIx) {
        Log.v(TAG, "moveInterval", srcIntervalIx, dstIntervalIx);
        return move_interval(mCppObj, srcIntervalIx, dstIntervalIx);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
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

    private native long add_new_interval(long cpp);

    private native boolean delete_interval(long cpp, int intervalIx);

    private native long get_interval(long cpp, int intervalIx);

    private native int get_interval_count(long cpp);

    private native boolean get_intervals(long cpp, int requestId);

    private native boolean move_interval(long cpp, int srcIntervalIx, int dstIntervalIx);
}
