/*
 * Wraps a native plan object and exposes its editing operations to Java. Streams can be added,
 * deleted, moved or fetched as CruxPlanStreamEditor wrappers, and action values such as name,
 * description and schedule are read and written by CruxPlanActionType code. Exploding is a
 * separate step: explode() asks the native side to explode, and only on success clears
 * mGraphPoints and requests the exploded points, which this class stores through
 * putCruxResponseDouble2. Exploded distance, duration and intervals are read straight from the
 * native object. getGraphPoint and getGraphPointCount read only the Java-side list, so they
 * reflect the last successful explode. Multi-value results such as getStreams use a request id and
 * read the reply back through getCruxResponse.
 */
package com.ralrevio.crux.plan.editor;

import android.text.TextUtils;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.plan.CruxPlanActionType;
import com.ralrevio.crux.plan.CruxPlanGraphPoint;
import com.ralrevio.crux.plan.CruxPlanProgressType;

import java.util.ArrayList;
import java.util.TimeZone;

public class CruxPlanEditor extends CruxObject {
    public static final String TAG = "CruxPlanEditor";

    /**
     * Shared empty result returned on every failure path of getStreams, so callers get an empty
     * array rather than null.
     */
    public static final ReadOnlyArray<CruxPlanStreamEditor> EMPTY_STREAMS = new ReadOnlyArray<>();

    /**
     * Sentinel passed as the default to the native numeric lookup; a returned value equal to it is
     * reported as unset.
     */
    public static final double UNSET_DOUBLE = Double.MAX_VALUE;

    /**
     * Exploded graph points kept on the Java side. Only putCruxResponseDouble2 adds to it and each
     * successful explode clears it, so it stays empty until the first explode.
     */
    public final Array<CruxPlanGraphPoint> mGraphPoints = new Array<>();

    public CruxPlanEditor() {
        // Creates a fresh native plan object; every other method passes its handle mCppObj to the
        // native layer.
        initCppObj(create_cpp_obj());
    }

    public CruxPlanStreamEditor addStream() {
        long cpp = add_stream(mCppObj);
        // A zero handle from the native side means no stream was created, so null is returned
        // instead of a wrapper.
        return cpp == 0 ? null : new CruxPlanStreamEditor(cpp);
    }

    public boolean deleteSteam(int streamIx) {
        return delete_stream(mCppObj, streamIx);
    }

    /**
     * Explodes the plan and reloads the exploded graph points
     *
     * @return true if successfully exploded
     */
    public boolean explode() {
        // On failure the existing graph points are left as they were and false is returned.
        if (!explode(mCppObj)) return false;
        // Clearing before the reload stops points from an earlier explode from being mixed in with
        // the new ones, since the reload only appends.
        mGraphPoints.clear();
        get_exploded_graph_points(mCppObj);
        return true;
    }

    public Double getActionValueNum(CruxPlanActionType type) {
        // Reads with UNSET_DOUBLE as the default, so a missing value comes back as null; a stored
        // value of exactly Double.MAX_VALUE also reads as null.
        final double value = getActionValueNum(type, UNSET_DOUBLE);
        return (value != UNSET_DOUBLE) ? value : null;
    }

    public String getActionValueStr(CruxPlanActionType type) {
        String value = get_action_value_str(mCppObj, type.getCode());
        // Both a null and an empty native string become null. This matches setActionValue storing
        // null as an empty string, so writing null reads back as null.
        return (TextUtils.isEmpty(value)) ? null : value;
    }

    /**
     * @return the text description for the plan, all html tags removed and escaped line breaks replaced with the newline character
     */
    public String getDescription() {
        String description = getActionValueStr(CruxPlanActionType.DESCRIPTION);
        if (description == null) return null;

        // Tags are stripped first, then literal backslash sequences are turned into newlines. The
        // backslash-r backslash-n pair must be replaced before the single pairs, or it would yield
        // two newlines. For example, <b>Run</b> followed by a literal backslash-r backslash-n and
        // then Easy becomes Run, one newline, Easy.
        return description
                .replaceAll("<[^>]+>", "") // covers html tags `<[^>]+>`
                .replace("\\r\\n", "\n") // covers the escaped sequence \r\n
                .replace("\\n", "\n") // covers the escaped sequence \n
                .replace("\\r", "\n"); // covers the escaped sequence \r
    }

    /**
     * @return the total exploded distance (meters)
     */
    public double getExplodedDistanceM(boolean unscaled) {
        return get_exploded_distance_m(mCppObj, unscaled);
    }

    /**
     * @return the total exploded duration (seconds)
     */
    public double getExplodedDurationSec(boolean unscaled) {
        return get_exploded_duration_sec(mCppObj, unscaled);
    }

    public CruxPlanIntervalEditor getExplodedInterval(int index) {
        long cpp = get_exploded_interval(mCppObj, index);
        return cpp == 0 ? null : new CruxPlanIntervalEditor(cpp);
    }

    public int getExplodedIntervalCount() {
        return get_exploded_interval_count(mCppObj);
    }

    /**
     * @return the exploded graph point at the given index, or a zero point if there is none
     */
    public CruxPlanGraphPoint getGraphPoint(int graphPointIx) {
        // When the lookup yields null, an error is logged and a new (0, 0) point is returned, so
        // callers never receive null and the stored list is not changed.
        CruxPlanGraphPoint graphPoint = mGraphPoints.get(graphPointIx);
        if (graphPoint == null) {
            Log.e(TAG, "getGraphPoint no graph point", graphPointIx);
            return new CruxPlanGraphPoint(0, 0);
        } else {
            return graphPoint;
        }
    }

    /**
     * @return the number of graph points
     */
    public int getGraphPointCount() {
        return mGraphPoints.size();
    }

    public String getName() {
        return getActionValueStr(CruxPlanActionType.NAME);
    }

    public CruxPlanActionType getPrimaryActionType() {
        int code = get_primary_action_type(mCppObj);
        // Native codes are mapped through fromCode, with NONE given as the fallback;
        // getProgressType below follows the same pattern.
        return CruxPlanActionType.fromCode(code, CruxPlanActionType.NONE);
    }

    public CruxPlanProgressType getProgressType() {
        int code = get_progress_type(mCppObj);
        return CruxPlanProgressType.fromCode(code, CruxPlanProgressType.NONE);
    }

    /**
     * @return the scale percent currently applied to this plan
     */
    public int getScalePercent() {
        return get_scale_percent(mCppObj);
    }

    /**
     * @return the scheduled string "yyyyMMdd"
     */
    public String getScheduled() {
        return getActionValueStr(CruxPlanActionType.SCHEDULED);
    }

    /**
     * @return the scheduled start time, assumes local timezone
     */
    public TimeInstant getScheduledStartTime() {
        String scheduled = getActionValueStr(CruxPlanActionType.SCHEDULED);
        if (scheduled == null) return null;

        // Parsed as yyyyMMdd in the device's default time zone. An unparsable string is logged as
        // a warning and null is returned.
        TimeInstant time = TimeInstant.fromString("yyyyMMdd", scheduled, TimeZone.getDefault());
        if (time == null) {
            Log.w(TAG, "getScheduledStartTime invalid SCHEDULED", scheduled);
        }

        return time;
    }

    /**
     * @param index of stream to return
     * @return the stream or null if invalid index
     */
    public CruxPlanStreamEditor getStream(int index) {
        long stream = get_stream(mCppObj, index);
        return stream == 0 ? null : new CruxPlanStreamEditor(stream);
    }

    public ReadOnlyArray<CruxPlanStreamEditor> getStreams() {
        // The native call files its result under this request id, and getCruxResponse reads it
        // back using the same id.
        final int requestId = nextRequestId();
        if (!get_streams(mCppObj, requestId)) {
            Log.e(TAG, "getStreams get_streams FAILED");
            return EMPTY_STREAMS;
        }

        final CruxResponse cruxResponse = getCruxResponse(requestId);
        if (cruxResponse == null) {
            Log.e(TAG, "getStreams no cruxResponse", requestId);
            return EMPTY_STREAMS;
        }

        // The reply carries the native stream handles as a list under the key get_streams.
        final ArrayList cppObjs = cruxResponse.getArray("get_streams");
        if (cppObjs == null) {
            Log.e(TAG, "getStreams no streams");
            return EMPTY_STREAMS;
        }

        final Array<CruxPlanStreamEditor> streams = new Array<>();
        for (Object o : cppObjs) {
            // Entries that are not Long handles are logged and skipped, so the result can hold
            // fewer streams than the reply. Each call wraps the handles in new
            // CruxPlanStreamEditor objects.
            if (!(o instanceof Long)) {
                Log.e(TAG, "getStreams not a long", o);
                continue;
            }
            streams.add(new CruxPlanStreamEditor((Long) o));
        }
        return new ReadOnlyArray<>(streams);
    }

    public boolean load(String json) {
        return load(mCppObj, json);
    }

    public boolean moveStream(int srcStreamIx, int dstStreamIx) {
        Log.v(TAG, "moveStream", srcStreamIx, dstStreamIx);
        return move_stream(mCppObj, srcStreamIx, dstStreamIx);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    @Override
    public int putCruxResponseDouble2(int requestId, String key, double x, double y) {
        // Only pushes with request id 0 are accepted; any other id is logged and ignored, and 0 is
        // returned in every case.
        if (requestId != 0) {
            Log.e(TAG, "putCruxResponseDouble2 unexpected requestId", requestId);
            return 0;
        }

        // Each (x, y) pair pushed under this key appends one graph point, so the points keep the
        // order in which the native side sends them; any other key is only logged.
        if (key != null && key.equals("get_exploded_graph_points")) {
            CruxPlanGraphPoint cruxPlanGraphPoint = new CruxPlanGraphPoint(x, y);
            mGraphPoints.add(cruxPlanGraphPoint);
            return 0;
        }

        Log.e(TAG, "putCruxResponseDouble2 unexpected key", key);
        return 0;
    }

    public boolean save(String toPathFilename) {
        return save(mCppObj, toPathFilename);
    }

    public boolean setActionValue(CruxPlanActionType type, double value) {
        return set_action_value_num(mCppObj, type.getCode(), value);
    }

    public boolean setDescription(String description) {
        return setActionValue(CruxPlanActionType.DESCRIPTION, description);
    }

    public boolean setName(String name) {
        return setActionValue(CruxPlanActionType.NAME, name);
    }

    public boolean setScalePercent(int scalePercent) {
        // After a successful scale change the plan is re-exploded so mGraphPoints matches the new
        // scale. The returned value depends only on set_scale_percent, not on the explode.
        boolean ok = set_scale_percent(mCppObj, scalePercent);
        if (ok) explode();
        return ok;
    }

    public boolean setScheduled(String scheduled) {
        return setActionValue(CruxPlanActionType.SCHEDULED, scheduled);
    }

    public boolean setActionValue(CruxPlanActionType type, String value) {
        // null is stored as an empty string
        String valueStr = value == null ? "" : value;
        return set_action_value_str(mCppObj, type.getCode(), valueStr);
    }

    public double getActionValueNum(CruxPlanActionType type, double dflt) {
        // The native side receives dflt, and the one-argument getActionValueNum treats a returned
        // UNSET_DOUBLE as unset.
        return get_action_value_num(mCppObj, type.getCode(), dflt);
    }

    //
    // Implementation
    //

    @Override
    public String TAG() {
        return TAG;
    }

    private native long create_cpp_obj();

    private native void destroy_cpp_obj(long cpp);

    private native long add_stream(long cpp);

    private native boolean delete_stream(long cpp, int streamIx);

    private native boolean explode(long cpp);

    private native void get_exploded_graph_points(long cpp);

    private native boolean load(long cpp, String fromPathFilename);

    private native boolean move_stream(long cpp, int srcStreamIx, int dstStreamIx);

    private native boolean save(long cpp, String toPathFilename);

    private native boolean set_scale_percent(long cpp, int scalePercent);

    private native boolean set_action_value_num(long cpp, int actionType, double value);

    private native boolean set_action_value_str(long cpp, int actionType, String value);

    private native double get_action_value_num(long cpp, int actionType, double dflt);

    private native String get_action_value_str(long cpp, int actionType);

    private native double get_exploded_distance_m(long cpp, boolean unscaled);

    private native double get_exploded_duration_sec(long cpp, boolean unscaled);

    private native long get_exploded_interval(long cpp, int intervalIx);

    private native int get_exploded_interval_count(long cpp);

    private native int get_primary_action_type(long cpp);

    private native int get_progress_type(long cpp);

    private native int get_scale_percent(long cpp);

    private native long get_stream(long cpp, int streamIx);

    private native boolean get_streams(long cpp, int requestId);
}
