/*
 * Keeps a Java-side cache of workout plans and drives a native plan engine through a handle that
 * is created in the constructor and passed to every native call. Plans are found by asking the
 * native side for plan file paths (queryPlanPathsSync). Each path becomes a CruxPlan based on its
 * folder layout (createCruxPlans). The plans are stored in two maps inside ML, which must only be
 * touched while synchronized on ML. The native engine reports only the selected plan's path, and
 * getSelectedPlan maps it back through the cache, so the cache must be synced first. Native
 * results arrive in putCruxResponseValue and are forwarded to overridable hooks.
 */
package com.ralrevio.crux.plan;

import android.annotation.SuppressLint;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.threading.ThreadChecker;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.Convert;
import com.ralrevio.common.util.PairNonNull;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.plan.editor.CruxPlanIntervalEditor;
import com.ralrevio.crux.track.CruxDataType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CruxPlanManager extends CruxObject {

    public static final String TAG = "CruxPlanManager";

    /**
     * Receives the outcome of selectPlanAsync, passed through from the AsyncTask result, which is
     * declared nullable.
     */
    public interface CruxPlanManagerSelectPlanCallback {
        void onComplete(CruxPlanManagerSelectPlanResult result);
    }

    public interface CruxPlanManagerSyncFromFsCallback {
        void onComplete();
    }

    /**
     * Outcome of selectPlanSync; each constant carries an int code so it can travel as an int and
     * be rebuilt with fromCode.
     */
    public enum CruxPlanManagerSelectPlanResult {
        SUCCESS(0), FAILED(1), PLAN_NOT_FOUND(2);

        public static final CruxPlanManagerSelectPlanResult[] VALUES = values();

        public final int code;

        CruxPlanManagerSelectPlanResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        public boolean success() {
            return this == SUCCESS;
        }

        /**
         * Linear scan over VALUES; a code that no constant carries, such as 3, returns null.
         */
        @Nullable
        public static CruxPlanManagerSelectPlanResult fromCode(int code) {
            for (final CruxPlanManagerSelectPlanResult x : VALUES) {
                if (x.code == code)
                    return x;
            }
            return null;
        }

        /**
         * For example fromCode(7, FAILED) finds no match and returns FAILED.
         */
        @NonNull
        public static CruxPlanManagerSelectPlanResult fromCode(int code, @NonNull CruxPlanManagerSelectPlanResult defaultValue) {
            final CruxPlanManagerSelectPlanResult returnCode = fromCode(code);
            return (returnCode == null) ? defaultValue : returnCode;
        }
    }

    /**
     * Sentinel default handed to the native getters; when the native call returns exactly this
     * value, the one-argument getters below map it to null. A real reading equal to
     * Double.MAX_VALUE would also be read as unset.
     */
    public static final double UNSETD = Double.MAX_VALUE;

    /**
     * Holder of both plan maps; every read and write of them in this class is done inside
     * synchronized (ML).
     */
    public final MustLock ML = new MustLock();

    /**
     * The native object is created, and its handle given to the base class, only when CRUX_OK is
     * true.
     */
    public CruxPlanManager() {
        if (CRUX_OK) {
            initCppObj(create_cpp_obj());
        }
    }

    @NonNull
    public static Array<CruxPlan> createCruxPlans(@NonNull Array<String> paths) {
        final Array<CruxPlan> plans = new Array<>();

        for (String path : paths) {
            File file = new File(path);

            if (!file.isFile()) {
                Log.e(TAG, "createCruxPlans no a file", file);
                continue;
            }

            File parentFile = file.getParentFile();

            if (parentFile == null) {
                Log.e(TAG, "createCruxPlans no parent", file);
                continue;
            }

            Integer parentId = Convert.toInt(parentFile.getName());

            if (parentId == null) {
                Log.e(TAG, "createCruxPlans invalid parentName", file);
                continue;
            }

            CruxPlanProviderType providerType = CruxPlanProviderType.fromCode(parentId);

            if (providerType == null) {
                Log.e(TAG, "createCruxPlans unrecognized parentName", file);
                continue;
            }

            // The pattern is anchored at the end, so only a trailing suffix is removed; a name
            // without one is kept whole.
            String planName = file.getName().replaceAll(".plan$", "");

            CruxPlanId cruxPlanId = new CruxPlanId(providerType, planName);

            plans.add(new CruxPlan(cruxPlanId, file));
        }

        return plans;
    }

    /**
     * Rebuilds the plan cache from the plans found on the file system
     *
     * @return always true
     */
    @WorkerThread
    private boolean syncFromFsSync() {
        ThreadChecker.assertWorker();

        long upTimeMs = TimePeriod.upTimeMs();
        Log.i(TAG, "syncFromFsSync");

        // The lock is held for the whole rebuild, including the native query and every
        // plan.load(), so concurrent getters wait for a consistent cache instead of seeing it half
        // empty.
        synchronized (ML) {
            // Both maps are cleared and refilled together so they hold the same plans; a plan
            // whose file is gone drops out of both.
            ML.plansByFile.clear();
            ML.plansById.clear();

            // -1 and -1 mean no date bounds: toScheduledDay turns each negative time into day 0.
            Array<CruxPlan> plans = queryPlansSync(-1, -1);

            for (CruxPlan plan : plans) {
                // A later plan with the same File or the same id replaces the earlier one in that
                // map.
                ML.plansByFile.put(plan.getFile(), plan);
                ML.plansById.put(plan.getCruxPlanId(), plan);

                plan.load();
            }
        }

        Log.v(TAG, "syncFromFsSync took", TimePeriod.upTimeElapsedMs(upTimeMs), "ms");
        return true;
    }

    /**
     * Rounds to the nearest int, with halves going up: 2.5 gives 3, and a -1.0 default stays -1,
     * so the "no value" marker survives the conversion.
     */
    public static int toInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * Converts a time to its local calendar day as the eight-digit number year*10000 + month*100 +
     * day, the form query_plans takes. Negative times, and any format that does not parse, give 0.
     */
    public static int toScheduledDay(long scheduledTimeMs) {
        if (scheduledTimeMs < 0) {
            return 0;
        }

        TimeZone tz = TimeZone.getDefault();
        TimeInstant timeInstant = TimeInstant.fromMs(scheduledTimeMs);
        String fmt = timeInstant.format("yyyyMMdd", tz);
        Integer day = Convert.toInt(fmt);

        if (day == null) {
            Log.e(TAG, "toScheduledDay FAILED", fmt);
            return 0;
        } else {
            return day;
        }
    }

    public void addDeltaWork(long upTimeMs, double mesgPower) {
        add_delta_work(mCppObj, upTimeMs, mesgPower);
    }

    public boolean deselectPlan() {
        return deselect_plan(mCppObj);
    }

    /**
     * The native getter returns defVal when the action has no value; the one-argument overloads
     * further down rely on this by passing UNSETD.
     */
    public double getActionValueMidPoint(@NonNull CruxPlanActionType actionType, double defVal) {
        return get_action_value_num_mid(mCppObj, actionType.getCode(), defVal);
    }

    public double getActionValueNum(@NonNull CruxPlanActionType actionType, double defVal) {
        return get_action_value_num(mCppObj, actionType.getCode(), defVal);
    }

    @Nullable
    public String getActionValueStr(@NonNull CruxPlanActionType actionType) {
        // Null and empty strings from the native side both come back as null.
        String str = get_action_value_str(mCppObj, actionType.getCode());
        return (str == null || str.isEmpty()) ? null : str;
    }

    @NonNull
    public CruxPlanProgressType getCruxPlanProgressType() {
        // The -1 default matches no progress code, so an unset value falls back to NONE.
        return CruxPlanProgressType.fromCode((int) getActionValueNum(CruxPlanActionType.PROGRESS_TYPE, -1), CruxPlanProgressType.NONE);
    }

    /**
     * The index refers to the selected plan's exploded intervals; returns null when nothing is
     * selected.
     */
    @Nullable
    public CruxPlanIntervalEditor getExplodedInterval(int idx) {
        CruxPlan plan = getSelectedPlan();

        return (plan != null) ? plan.getExplodedInterval(idx) : null;
    }

    public int getExplodedIntervalCount() {
        CruxPlan plan = getSelectedPlan();

        return (plan != null) ? plan.getExplodedIntervalCount() : 0;
    }

    public int getIntervalCount() {
        return toInt(getActionValueNum(CruxPlanActionType.INTERVAL_COUNT, -1));
    }

    public double getIntervalDistanceRemainingM() {
        double rem = get_interval_distance_remaining_m(mCppObj);

        // Any negative native value collapses to -1.
        return (rem < 0) ? -1 : rem;
    }

    public long getIntervalDurationRemainingMs() {
        double rem = get_interval_duration_remaining_sec(mCppObj);

        // Converts seconds to milliseconds with truncation: 12.5 s gives 12500 ms, and 0.0009 s
        // gives 0.
        return (rem < 0) ? -1 : (long) (rem * 1000);
    }

    public int getIntervalIndex() {
        return toInt(getActionValueNum(CruxPlanActionType.INTERVAL_INDEX, -1));
    }

    /**
     * Lookup uses File equality, so the path must match the one the cache was built from.
     */
    @Nullable
    public CruxPlan getPlan(@NonNull File file) {
        synchronized (ML) {
            return ML.plansByFile.get(file);
        }
    }

    /**
     * When both bounds are -1, every cached plan is returned, including unscheduled ones.
     * Otherwise a negative bound is open, the window is [fromMs, toMs), and plans with no
     * scheduled start are left out. For example, from=1000 and to=-1 keeps plans starting at 1000
     * or later.
     */
    @NonNull
    public Array<CruxPlan> getPlans(long fromMs, long toMs) {
        if ((fromMs == -1) && (toMs == -1)) {
            return getPlans();
        }

        synchronized (ML) {
            final Array<CruxPlan> plans = new Array<>();

            for (CruxPlan plan : ML.plansByFile.values()) {
                TimeInstant timeInstant = plan.getScheduledStartTime();

                if (timeInstant == null) {
                    continue;
                }

                long ms = timeInstant.asMs();

                boolean afterFromMs = fromMs < 0 || ms >= fromMs;
                boolean beforeToMs = toMs < 0 || ms < toMs;

                if (afterFromMs && beforeToMs) {
                    plans.add(plan);
                }
            }

            return plans;
        }
    }

    @Nullable
    public CruxPlanActionType getPrimaryActionType() {
        CruxPlan selectedPlan = getSelectedPlan();
        return (selectedPlan != null) ? selectedPlan.getPrimaryActionType() : null;
    }

    @Nullable
    public Double getPrimaryActionValue() {
        CruxPlanActionType actionType = getPrimaryActionType();
        if (actionType == null)
            return null;

        // Uses the one-argument midpoint getter, so an unset value gives null rather than a
        // default.
        return getActionValueMidPoint(actionType);
    }

    public double getProgressSec() {
        return get_progress_sec(mCppObj);
    }

    public int getScalePercent() {
        return get_scale_percent(mCppObj);
    }

    @Nullable
    public CruxPlan getSelectedPlan() {
        // The plan object is looked up in the cache by a File built from the native path. It is
        // null, and logged, if the cache has not been synced since that plan appeared.
        String path = get_selected(mCppObj);

        if (path == null) {
            return null;
        }

        File file = new File(path);

        synchronized (ML) {
            CruxPlan cruxPlan = ML.plansByFile.get(file);

            if (cruxPlan == null) {
                Log.e(TAG, "getSelectedPlan selected doesn't exist in cache", path);
            }
            return cruxPlan;
        }
    }

    public double getValue(@NonNull CruxDataType dataType, double defVal) {
        return get_value(mCppObj, dataType.getCode(), defVal);
    }

    public boolean isLive() {
        return is_live(mCppObj);
    }

    public boolean isSelected(@NonNull CruxPlanId cruxPlanId) {
        CruxPlan plan = getSelectedPlan();
        // False when nothing is selected.
        return ((plan != null) && plan.getCruxPlanId().equals(cruxPlanId));
    }

    /**
     * The three hooks below are empty here, so values forwarded by putCruxResponseValue go nowhere
     * unless a subclass overrides them.
     */
    public void onActionValue(@NonNull CruxPlanActionType actionType, double value) {
    }

    public void onActionValue(@NonNull CruxPlanActionType actionType, @NonNull String value) {
    }

    public void onCruxPlanEvent(@NonNull CruxPlanEventType eventType, int intervalIndex) {
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    @Override
    public int putCruxResponseValue(int ID, @Nullable String key, @Nullable Object value) {
        Log.v(TAG, "<< putCruxResponseValue", ID, key, value);
        // ID -1: string action value, -2: numeric action value,
        // -3: plan event as a pair of [event code, interval index]

        switch (ID) {
            case -1: {
                if ((key != null) && (value instanceof String)) {
                    CruxPlanActionType actionType = CruxPlanActionType.fromCodeStr(key);
                    if (actionType == null) {
                        Log.e(TAG, "putCruxResponseValue invalid actionType", key);
                    } else {
                        onActionValue(actionType, (String) value);
                    }
                } else {
                    Log.e(TAG, "putCruxResponseValue unexpected key/val", key, value);
                }
                return 0;
            }

            case -2: {
                if ((key != null) && (value instanceof Double)) {
                    CruxPlanActionType actionType = CruxPlanActionType.fromCodeStr(key);
                    if (actionType == null) {
                        Log.e(TAG, "putCruxResponseValue invalid actionType", key);
                    } else {
                        onActionValue(actionType, (Double) value);
                    }
                } else {
                    Log.e(TAG, "putCruxResponseValue unexpected type", key, value);
                }
                return 0;
            }

            case -3: {
                if (value instanceof PairNonNull) {
                    @SuppressWarnings("unchecked") PairNonNull<Double, Double> pair = (PairNonNull<Double, Double>) value;

                    CruxPlanEventType ev = CruxPlanEventType.fromCode(pair.first.intValue());

                    if (ev != null) {
                        onCruxPlanEvent(ev, pair.second.intValue());
                    } else {
                        Log.e(TAG, "putCruxResponseValue invalid CruxPlanEventType", key, value);
                    }
                } else {
                    Log.e(TAG, "putCruxResponseValue unexpected type", key, value);
                }
                return 0;
            }

            default:
                super.putCruxResponseValue(ID, key, value);
                return 0;
        }
    }

    @NonNull
    @WorkerThread
    public Array<String> queryPlanPathsSync(long scheduledStartTimeFromMs, long scheduledStartTimeToMs) {
        ThreadChecker.assertWorker();
        final int id = nextRequestId();
        final int fromDay = toScheduledDay(scheduledStartTimeFromMs);
        final int toDay = toScheduledDay(scheduledStartTimeToMs);
        query_plans(mCppObj, id, fromDay, toDay);

        CruxResponse rsp = getCruxResponse(id);

        if (rsp == null) {
            Log.e(TAG, "queryPlanPathsSync no cruxResponse at", id);
            return new Array<>();
        }

        Integer planCount = rsp.getInteger("planCount");

        if (planCount == null) {
            Log.e(TAG, "queryPlanPathsSync no planCount in rsp");
            return new Array<>();
        }

        Log.i(TAG, "queryPlanPathsSync planCount=", planCount);

        if (planCount == 0) {
            return new Array<>();
        }

        CruxResponseArray planPaths = rsp.getArray("planPaths");

        if (planPaths == null) {
            Log.e(TAG, "queryPlanPathsSync no planPaths in rsp");
            return new Array<>();
        }

        final Array<String> paths = new Array<>();
        final int n = planPaths.size();

        // Loops over the actual size of planPaths rather than planCount, and drops null entries.
        for (int i = 0; i < n; i++) {
            String planPath = planPaths.getString(i);
            if (planPath != null) {
                paths.add(planPath);
            }
        }

        return paths;
    }

    @NonNull
    @WorkerThread
    public Array<CruxPlan> queryPlansSync(long scheduledStartTimeFromMs, long scheduledStartTimeToMs) {
        ThreadChecker.assertWorker();
        Array<String> planPaths = queryPlanPathsSync(scheduledStartTimeFromMs, scheduledStartTimeToMs);
        return createCruxPlans(planPaths);
    }

    public void registerFolder(@NonNull File folder) {
        // A path that is not a directory is logged and never reaches the native side.
        if (!folder.isDirectory()) {
            Log.e(TAG, "registerFolder not a folder", folder);
            return;
        }

        String path = folder.getPath();
        register_folder(mCppObj, path);
    }

    /**
     * Sets the current workout plan, and also sets the scale to scalePercent
     */
    @AnyThread
    @SuppressLint("StaticFieldLeak")
    public void selectPlanAsync(@NonNull final CruxPlanId planId,
                                final int scalePercent,
                                @NonNull final CruxPlanManagerSelectPlanCallback callback) {
        // selectPlanSync runs in onBackground, and its result is handed unchanged to the callback
        // in onComplete.
        new AsyncTask<Void, Void, CruxPlanManagerSelectPlanResult>(TAG, "selectPlanAsync") {
            @Override
            public CruxPlanManagerSelectPlanResult onBackground(Void[] noParams) {
                return selectPlanSync(planId, scalePercent);
            }

            @Override
            public void onComplete(@Nullable CruxPlanManagerSelectPlanResult result,
                                   boolean background) {
                callback.onComplete(result);
            }
        }.start();
    }

    /**
     * Sets the current workout plan, and also sets the scale to scalePercent
     *
     * @return the result of selecting the plan
     */
    @WorkerThread
    public CruxPlanManagerSelectPlanResult selectPlanSync(@NonNull CruxPlanId cruxPlanId,
                                                          int scalePercent) {
        ThreadChecker.assertWorker();

        // On a cache miss the whole cache is rebuilt from disk once and the lookup is retried; a
        // second miss gives PLAN_NOT_FOUND.
        if (getPlan(cruxPlanId) == null) {
            // Make sure the local plan is up to date
            Log.w(TAG, "selectPlanSync no cached plan, syncing");
            syncFromFsSync();
        }

        CruxPlan plan = getPlan(cruxPlanId);

        if (plan == null) {
            Log.e(TAG, "selectPlanSync still no cached plan");
            return CruxPlanManagerSelectPlanResult.PLAN_NOT_FOUND;
        }

        File file = new File(plan.getPath());

        // A cached entry can outlive its file, so existence is checked again before the path goes
        // to the native side.
        if (!file.isFile()) {
            Log.e(TAG, "selectPlanSync file not found", plan);
            return CruxPlanManagerSelectPlanResult.PLAN_NOT_FOUND;
        }

        Log.d(TAG, "selectPlanSync", plan, scalePercent);

        if (select_plan(mCppObj, plan.getPath())) {
            // The scale is sent only after a successful select and only when it differs from 100;
            // the return value of set_scale_percent does not change the SUCCESS result.
            if (scalePercent != 100) {
                set_scale_percent(mCppObj, scalePercent);
            }

            return CruxPlanManagerSelectPlanResult.SUCCESS;
        }

        return CruxPlanManagerSelectPlanResult.FAILED;
    }

    public void setActive(boolean active) {
        Log.d(TAG, "setActive", active);
        // The ACTIVE trigger takes 1.0 for active and 0.0 for inactive.
        setValue(CruxTriggerType.ACTIVE, active ? +1.0 : 0.0);
    }

    public void setFtp(int ftp) {
        set_ftp(mCppObj, ftp);
    }

    public boolean setScalePercent(int scalePercent) {
        return set_scale_percent(mCppObj, scalePercent);
    }

    public void setValue(@NonNull CruxTriggerType triggerType, double value) {
        set_value(mCppObj, triggerType.getCode(), value);
    }

    public void skipToProgressSec(int progressSec) {
        Log.d(TAG, "skipToProgressSec", progressSec);
        skip_to_progress_sec(mCppObj, progressSec);
    }

    @AnyThread
    @SuppressLint("StaticFieldLeak")
    public void syncFromFsAsync(@NonNull final CruxPlanManagerSyncFromFsCallback callback) {
        new AsyncTask<Void, Void, Void>(TAG, "syncFromFsAsync") {
            @Override
            public Void onBackground(Void[] noParams) {
                syncFromFsSync();
                return null;
            }

            @Override
            public void onComplete(@Nullable Void result, boolean background) {
                callback.onComplete();
            }
        }.start();
    }

    @Nullable
    public Double getActionValueMidPoint(@NonNull CruxPlanActionType actionType) {
        // Null when the native side returned the UNSETD default unchanged.
        double ret = get_action_value_num_mid(mCppObj, actionType.getCode(), UNSETD);
        return (ret == UNSETD) ? null : ret;
    }

    @Nullable
    public Double getActionValueNum(@NonNull CruxPlanActionType actionType) {
        double ret = get_action_value_num(mCppObj, actionType.getCode(), UNSETD);
        return (ret == UNSETD) ? null : ret;
    }

    public int getScalePercent(@NonNull CruxPlanId planId) {
        CruxPlan plan = getPlan(planId);
        // -1 when the plan is not in the cache.
        return (plan != null) ? plan.getScalePercent() : -1;
    }

    @Nullable
    public Double getValue(@NonNull CruxDataType dataType) {
        // Delegates to the two-argument getValue with UNSETD and maps that sentinel to null.
        double ret = getValue(dataType, UNSETD);
        return (ret == UNSETD) ? null : ret;
    }

    /**
     * Updates the cached plan's scale. The native engine is updated too, through the int overload,
     * only when this plan is the one currently selected.
     */
    public void setScalePercent(@NonNull CruxPlanId cruxPlanId, int scalePercent) {
        CruxPlan plan = getPlan(cruxPlanId);

        if (plan == null) {
            Log.e(TAG, "setScalePercent no plan", cruxPlanId, scalePercent);
            return;
        }

        Log.d(TAG, "setScalePercent", cruxPlanId, scalePercent);
        plan.setScalePercent(scalePercent);

        CruxPlan selectedPlan = getSelectedPlan();
        if ((selectedPlan != null) && selectedPlan.getCruxPlanId().equals(cruxPlanId)) {
            Log.d(TAG, "setScalePercent", cruxPlanId, scalePercent, "setting in current plan");
            setScalePercent(scalePercent);
        }
    }

    @Nullable
    public CruxPlan getPlan(@NonNull CruxPlanId cruxPlanId) {
        synchronized (ML) {
            return ML.plansById.get(cruxPlanId);
        }
    }

    @NonNull
    public Array<CruxPlan> getPlans() {
        synchronized (ML) {
            // Copies the values while holding the lock, so callers can iterate the result without
            // holding ML.
            return new Array<>(ML.plansByFile.values());
        }
    }

    /**
     * The private constructor limits instances to the one created by CruxPlanManager; the maps are
     * public, so holding the lock is up to every caller.
     */
    public static class MustLock {
        public final Map<File, CruxPlan> plansByFile = new HashMap<>();
        public final Map<CruxPlanId, CruxPlan> plansById = new HashMap<>();

        private MustLock() {
        }
    }

    // ============================================================= native methods

    @AnyThread
    private native void add_delta_work(long mCppObj, long upTimeMs, double mesgPower);

    /**
     * The returned handle goes to initCppObj, and onDestroyCppObj later hands it to
     * destroy_cpp_obj.
     */
    @AnyThread
    private native long create_cpp_obj();

    @AnyThread
    private native boolean deselect_plan(long cppObjPtr);

    @AnyThread
    private native void destroy_cpp_obj(long cppObjPtr);

    @AnyThread
    private native double get_action_value_num(long mCppObj, int action_type, double defVal);

    @AnyThread
    private native double get_action_value_num_mid(long mCppObj, int action_type, double defVal);

    @AnyThread
    private native String get_action_value_str(long mCppObj, int action_type);

    @AnyThread
    private native double get_interval_distance_remaining_m(long mCppObj);

    @AnyThread
    private native double get_interval_duration_remaining_sec(long mCppObj);

    @AnyThread
    private native double get_progress_sec(long mCppObj);

    @AnyThread
    private native int get_scale_percent(long mCppObj);

    @AnyThread
    private native String get_selected(long mCppObj);

    @AnyThread
    private native double get_value(long mCppObj, int data_type, double defVal);

    @AnyThread
    private native boolean is_live(long mCppObj);

    /**
     * The day bounds are numbers from toScheduledDay, and queryPlanPathsSync reads the answer from
     * getCruxResponse under mRequestId.
     */
    @AnyThread
    private native void query_plans(long mCppObj, int mRequestId, int scheduledDayFrom, int scheduledDayTo);

    @AnyThread
    private native void register_folder(long mCppObj, @NonNull String path);

    @AnyThread
    private native boolean select_plan(long mCppObj, @NonNull String path);

    @AnyThread
    private native void set_ftp(long mCppObj, int watts);

    @AnyThread
    private native boolean set_scale_percent(long mCppObj, int scalePercent);

    @AnyThread
    private native void set_value(long mCppObj, int trigger_type, double value);

    @AnyThread
    private native boolean skip_to_progress_sec(long mCppObj, int secs);

    // ============================================================= CruxObject methods

    @NonNull
    @Override
    public String TAG() {
        return TAG;
    }
}
