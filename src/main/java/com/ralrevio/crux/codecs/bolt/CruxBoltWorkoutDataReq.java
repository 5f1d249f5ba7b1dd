/*
 * A Java handle to a native workout data request that holds periodic-mode settings, a timestamps
 * flag, a workout number and a list of definitions. An instance comes from the field constructor,
 * from an existing native C object, or from bytes through fromData. Every accessor passes mCppObj
 * to a native method. encode serializes the request, and native code returns the bytes as response
 * 0 under key encode. getCObj exposes the C object that CruxBoltWorkoutData.encode consumes.
 */
package com.ralrevio.crux.codecs.bolt;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.track.CruxDefn;

/**
 * CruxBoltWorkoutDataReq is the Java implementation of and provides access to the
 * corresponding C++ object.
 */
public class CruxBoltWorkoutDataReq extends CruxObject {

    /**
     * A native parse result of 0 becomes null; any other result is wrapped by the long
     * constructor. bytes must be non-null because its length is read.
     */
    public static CruxBoltWorkoutDataReq fromData(byte[] bytes) {
        long cObj = create_c_obj_from_bytes(bytes, bytes.length);
        return (cObj != 0) ? new CruxBoltWorkoutDataReq(cObj) : null;
    }

    public static final String TAG = "CruxBoltWorkoutDataReq";

    @Override
    public String TAG() {
        return TAG;
    }

    //
    // CruxBoltWorkoutDataReq
    //

    public CruxBoltWorkoutDataReq(int periodicModeIntervalSec,
                                  boolean includeTimeStamps,
                                  int workoutNum,
                                  int periodicModeRepeatCount,
                                  int periodicModeRequestId) {
        long cppObj = create_cpp_obj(periodicModeIntervalSec,
                includeTimeStamps,
                workoutNum,
                periodicModeRepeatCount,
                periodicModeRequestId);
        initCppObj(cppObj);
    }

    public void addDefn(CruxDefn defn) {
        // Definitions cross to native code as the 32-bit codes produced by encode32; containsDefn
        // compares using the same codes.
        int defn32 = defn.encode32();
        add_defn32(mCppObj, defn32);
    }

    public void clearDefns() {
        clear_defns(mCppObj);
    }

    public boolean containsDefn(CruxDefn defn) {
        int defn32 = defn.encode32();
        return contains_defn32(mCppObj, defn32);
    }

    public byte[] encode() {
        // Native encode delivers the bytes through the response callbacks under request id 0, and
        // getCruxResponse then removes that entry. The method returns null when nothing was
        // stored.
        encode(mCppObj);

        CruxResponse cruxResponse = getCruxResponse(0);

        if (cruxResponse == null) {
            Log.e(TAG, "encode no CruxResponse");
            return null;
        }

        CruxResponseArray cruxResponseArray = cruxResponse.getArray("encode");

        if (cruxResponseArray == null) {
            Log.e(TAG, "encode no CruxResponseArray");
            return null;
        }

        return cruxResponseArray.asByteArray();
    }
    
    public long getCObj() {
        return get_cobj(mCppObj);
    }

    public int getDefnCount() {
        return get_defn_count(mCppObj);
    }

    /**
     * Reads the count once and then each code by index; codes that decode32 cannot map are
     * skipped, so the result can be shorter than getDefnCount.
     */
    public Array<CruxDefn> getDefns() {
        int n = get_defn_count(mCppObj);

        Array<CruxDefn> rval = new Array<>();
        for (int i = 0; i < n; i++) {
            int defn32 = get_defn32(mCppObj, i);
            CruxDefn cruxDefn = CruxDefn.decode32(defn32);
            if (cruxDefn != null) {
                rval.add(cruxDefn);
            }
        }

        return rval;
    }

    public int getPeriodicModeIntervalSec() {
        return get_periodic_mode_interval_sec(mCppObj);
    }

    public int getPeriodicModeRepeatCount() {
        return get_periodic_mode_repeat_count(mCppObj);
    }

    public int getPeriodicModeRequestId() {
        return get_periodic_mode_request_id(mCppObj);
    }

    public int getWorkoutNum() {
        return get_workout_num(mCppObj);
    }

    public boolean isIncludeTimeStamps() {
        return is_include_time_stamps(mCppObj);
    }

    public void setIncludeTimeStamps(boolean val) {
        set_include_time_stamps(mCppObj, val);
    }

    public void setPeriodicModeRepeatCount(int val) {
        set_periodic_mode_repeat_count(mCppObj, val);
    }

    public void setWorkoutNum(int val) {
        set_workout_num(mCppObj, val);
    }

    @Override
    public String toString() {
        return "CruxBoltWorkoutDataReq [workoutNum=" + getWorkoutNum() + " defnCount=" + getDefnCount() + "]";
    }

    //
    // CruxObject
    //

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    //
    // Native methods.
    //

    public CruxBoltWorkoutDataReq(long cObj) {
        // Builds the native object around the given C object handle, as returned by
        // create_c_obj_from_bytes in fromData.
        long cppObj = create_cpp_obj_with_c_obj(cObj);
        initCppObj(cppObj);
    }

    private native void add_defn(long cppObj, int pid3243, int pid4847, int pid6463, int pid8079);

    private native void add_defn32(long cppObj, int defn32);

    private native void clear_defns(long cppObj);

    private native boolean contains_defn32(long cppObj, int defn32);

    private native long create_cpp_obj(int periodicModeIntervalSec, boolean includeTimeStamps, int workoutNum, int periodicModeRepeatCount, int periodicModeRequestId);

    private native long create_cpp_obj_with_c_obj(long cObj);

    private native void destroy_cpp_obj(long cppObj);

    private native void encode(long cppObj);

    private native long get_cobj(long cppObj);

    private native int get_defn32(long cppObj, int i);

    private native int get_defn_count(long cppObj);

    private native int get_periodic_mode_interval_sec(long cppObj);

    private native int get_periodic_mode_repeat_count(long cppObj);

    private native int get_periodic_mode_request_id(long cppObj);

    private native int get_workout_num(long cppObj);

    private native boolean is_include_time_stamps(long cppObj);

    private native void set_include_time_stamps(long cppObj, boolean val);

    private native void set_periodic_mode_repeat_count(long cppObj, int val);

    private native void set_workout_num(long cppObj, int val);

    /**
     * Static, so fromData can parse bytes before any instance exists.
     */
    public static native long create_c_obj_from_bytes(byte[] bytes, int numBytes);
    
}
