/*
 * Pairs a plan id and file with a native plan object created from the file's absolute path, plus a
 * Java-side CruxPlanEditor. Name, path and action values are read from the native object.
 * Distance, duration, intervals, graph points, scale and schedule are read from the editor. load()
 * must run on a worker thread; it takes the native object's path, loads the editor from it and
 * then explodes it. setValue and start act on the native object directly.
 */
package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.threading.ThreadChecker;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.plan.editor.CruxPlanEditor;
import com.ralrevio.crux.plan.editor.CruxPlanIntervalEditor;

import java.io.File;

public class CruxPlan extends CruxObject {

    public static final String TAG = "CruxPlan";

    @NonNull
    public final File mFile;

    @NonNull
    public final CruxPlanId mCruxPlanId;

    @NonNull
    public final CruxPlanEditor mCruxPlanEditor = new CruxPlanEditor();

    public CruxPlan(@NonNull CruxPlanId cruxPlanId, @NonNull File file) {
        mCruxPlanId = cruxPlanId;
        mFile = file;
        initCppObj(create_cpp_obj(file.getAbsolutePath()));
    }

    @NonNull
    public CruxPlan copy() {
        // The copy creates a new native object from the same file and gets a new editor, so
        // nothing done by load on this plan carries over; call load on the copy.
        return new CruxPlan(mCruxPlanId, mFile);
    }

    public double getActionValueNum(@NonNull CruxPlanActionType actionType, double def) {
        return get_action_value_num(mCppObj, actionType.getCode(), def);
    }

    @Nullable
    public String getActionValueStr(@NonNull CruxPlanActionType actionType) {
        String s = get_action_value_str(mCppObj, actionType.getCode());
        // A null and an empty native string both become null, so callers test only one absent
        // case.
        if ((s == null) || s.isEmpty()) return null;
        // Turns each two-character backslash-n sequence into a real line break, e.g. the stored
        // text Warm\nup comes back as two lines.
        return s.replace("\\n", "\n");
    }

    @NonNull
    public CruxPlanId getCruxPlanId() {
        return mCruxPlanId;
    }

    @NonNull
    public CruxPlanProviderType getCruxPlanProviderType() {
        return mCruxPlanId.getCruxPlanProviderType();
    }

    @NonNull
    public String getDescription() {
        return mCruxPlanEditor.getDescription();
    }

    public double getDistanceM(boolean exploded) {
        return mCruxPlanEditor.getExplodedDistanceM(exploded);
    }

    public long getDurationMs(boolean exploded) {
        double durationSec = getDurationSec(exploded);
        // A negative seconds value means no duration and maps to -1; otherwise it is scaled and
        // truncated, e.g. 90.5 s gives 90500 ms and 0.0004 s gives 0.
        return durationSec < 0 ? -1 : (long) (durationSec * 1000);
    }

    public double getDurationSec(boolean exploded) {
        return mCruxPlanEditor.getExplodedDurationSec(exploded);
    }

    @Nullable
    public CruxPlanIntervalEditor getExplodedInterval(int interval) {
        return mCruxPlanEditor.getExplodedInterval(interval);
    }

    public int getExplodedIntervalCount() {
        return mCruxPlanEditor.getExplodedIntervalCount();
    }

    @NonNull
    public File getFile() {
        return mFile;
    }

    @Nullable
    public CruxPlanGraphPoint getGraphPoint(int idx) {
        return mCruxPlanEditor.getGraphPoint(idx);
    }

    public int getGraphPointCount() {
        return mCruxPlanEditor.getGraphPointCount();
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Nullable
    public String getName() {
        return getActionValueStr(CruxPlanActionType.NAME);
    }

    @NonNull
    public String getNameNonNull() {
        String name = getActionValueStr(CruxPlanActionType.NAME);
        // Falls back to the file name whenever the name action is missing or empty.
        return name == null ? mFile.getName() : name;
    }

    @NonNull
    public String getPath() {
        String path = get_path(mCppObj);
        // A null native path becomes an empty string, which is also what load then passes to the
        // editor.
        return (path == null) ? "" : path;
    }

    @NonNull
    public CruxPlanActionType getPrimaryActionType() {
        return mCruxPlanEditor.getPrimaryActionType();
    }

    @NonNull
    public CruxPlanProgressType getProgressType() {
        return mCruxPlanEditor.getProgressType();
    }

    public int getScalePercent() {
        return mCruxPlanEditor.getScalePercent();
    }

    @NonNull
    public TimeInstant getScheduledStartTime() {
        return mCruxPlanEditor.getScheduledStartTime();
    }

    public void load() {
        // Guarded by ThreadChecker.assertWorker, so call load from a worker thread and never from
        // the UI thread.
        ThreadChecker.assertWorker();
        long tms = TimePeriod.upTimeMs();

        String path = getPath();
        mCruxPlanEditor.load(path);
        // Explode runs only after load, since it works on the data that load has just read.
        mCruxPlanEditor.explode();

        Log.v(TAG, "load took", TimePeriod.upTimeElapsedMs(tms), "ms");
    }

    //******************************************************************
    // thiz_ creation and desyroyal
    //******************************************************************

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    public void setScalePercent(int scalePercent) {
        mCruxPlanEditor.setScalePercent(scalePercent);
    }

    public void setValue(@NonNull CruxTriggerType type, double value) {
        // Only the trigger type's numeric code crosses to native code, not the enum itself.
        set_value(mCppObj, type.getCode(), value);
    }

    public int start() {
        Log.i(TAG, "start");
        // Returns the native result code unchanged; its meaning is decided on the native side.
        return start(mCppObj);
    }

    @Override
    public String toString() {
        return "CruxPlan [" + mCruxPlanId + ']';
    }

    private native long create_cpp_obj(String path);

    private native void destroy_cpp_obj(long cppObj);

    private native String get_path(long cppObj);

    private native String get_action_value_str(long cppObj, int actionType);

    private native double get_action_value_num(long cppObj, int actionType, double def);

    private native void set_value(long cppObj, int triggerType, double value);

    private native int start(long cppObj);
}
