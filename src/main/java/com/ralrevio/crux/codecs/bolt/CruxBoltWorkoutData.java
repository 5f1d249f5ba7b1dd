/*
 * Wraps a native codec for workout data messages in two directions. decode passes bytes to native
 * code, which reports values through onDecodeValue. handleOnValue keeps the latest counters and
 * stores each value under its decoded definition. encode has native code serialize a request and
 * reads the output bytes from response 0 under key encode. onGetValue looks up current values
 * through the Parent.
 */
package com.ralrevio.crux.codecs.bolt;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.track.CruxDefn;
import com.ralrevio.crux.track.CruxDefnValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CruxBoltWorkoutData is the Java implementation of and provides access to the corresponding C++ object.
 */
public class CruxBoltWorkoutData extends CruxObject {

    /**
     * The returned instance holds whatever values native decode delivered through onDecodeValue;
     * bytes must be non-null because its length is read.
     */
    public static CruxBoltWorkoutData decode(byte[] bytes) {
        CruxBoltWorkoutData instance = new CruxBoltWorkoutData();
        instance.decode(instance.mCppObj, bytes, bytes.length);
        return instance;
    }

    /**
     * req supplies its native C object handle. Native encode leaves the output as a list under key
     * encode for request id 0, and getCruxResponse reads and removes that list. The method returns
     * null when the response or the list is missing.
     */
    public static byte[] encode(CruxBoltWorkoutDataReq req, int repeatCount, Parent parent) {
        CruxBoltWorkoutData instance = new CruxBoltWorkoutData(parent);

        long cObj = req.getCObj();
        instance.encode(instance.mCppObj, cObj, repeatCount);

        CruxResponse cruxResponse = instance.getCruxResponse(0);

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

    public static final String TAG = "CruxBoltWorkoutData";

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Null for instances built by decode; onGetValue then returns the default triple.
     */
    public final Parent mParent;

    public int mWorkoutNum;

    public int mRepeatCount;

    public int mRemainingCount;

    /**
     * One entry per definition; a later value for the same definition replaces the earlier one.
     */
    public final Map<CruxDefn, CruxDefnValue> mCruxDefnValues = new HashMap<>();

    public int getWorkoutNum() {
        return mWorkoutNum;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public int getRemainingCount() {
        return mRemainingCount;
    }

    public int getDefnCount() {
        return mCruxDefnValues.size();
    }

    /**
     * A missing definition gets a new value constructed with 4 instead of null, and that value is
     * not added to the map.
     */
    public CruxDefnValue getCruxDefnValue(CruxDefn defn) {
        CruxDefnValue cruxDefnValue = mCruxDefnValues.get(defn);

        if (cruxDefnValue == null) {
            Log.w(TAG, "getCruxDefnValue no value", defn);
            cruxDefnValue = new CruxDefnValue(defn, 4);
        }

        return cruxDefnValue;
    }

    public List<CruxDefnValue> getCruxDefnValues() {
        // Returns a copy, so changes to the list do not reach the map; the order follows the
        // HashMap.
        return new ArrayList<>(mCruxDefnValues.values());
    }

    private void handleOnValue(int repeatCount, int remainingCount, int reserved1, int reserved2, int workoutNum, int defn32, Integer int32, Double double64) {

        // decode32 can return null; the counters below are still updated, but no value is stored.
        CruxDefn defn = CruxDefn.decode32(defn32);

        Log.v(TAG(), "handleOnValue", workoutNum, defn, int32, double64);

        mWorkoutNum = workoutNum;
        mRepeatCount = repeatCount;
        mRemainingCount = remainingCount;

        if (defn != null) {
            // With both numbers present, int32 fills both middle constructor arguments. With only
            // the double present, the results of TimeInstant.nowMs and TimePeriod.upTimeMs are
            // used instead. With neither, the value is constructed with 4.
            if ((double64 != null) && (int32 != null)) {
                mCruxDefnValues.put(defn, new CruxDefnValue(defn, int32, int32, double64));
            } else if (double64 != null) {
                mCruxDefnValues.put(defn, new CruxDefnValue(defn, TimeInstant.nowMs(), TimePeriod.upTimeMs(), double64));
            } else {
                mCruxDefnValues.put(defn, new CruxDefnValue(defn, 4));
            }
        }
    }

    /**
     * Returns state, uptime in milliseconds and value as doubles in that order; without a parent
     * or a decodable definition it returns {4, 0, 0}.
     */
    private double[] onGetValue(int repeatCount, int defn32) {
        CruxDefn defn = CruxDefn.decode32(defn32);
        if ((mParent != null) && (defn != null)) {
            CruxDefnValue cruxDefnValue = mParent.getCruxDefnValue(repeatCount, defn);
            return new double[]{cruxDefnValue.getState(), (double) cruxDefnValue.getUpTimeMs(), cruxDefnValue.getValue(0.0)};
        } else {
            return new double[]{4, 0L /* upTimeMs */, 0 /* value */};
        }
    }

    //
    // Called from C++.
    //

    public void onDecodeValue(int repeatCount, int remainingCount, int reserved1, int reserved2, int workoutNum, int defn32) {
        // The overloads report a value with no number, with only a double, or with an int and a
        // double; each one passes null for the parts it lacks.
        handleOnValue(repeatCount, remainingCount, reserved1, reserved2, workoutNum, defn32, null, null);
    }

    public void onDecodeValue(int repeatCount, int remainingCount, int reserved1, int reserved2, int workoutNum, int defn32, double double64) {
        handleOnValue(repeatCount, remainingCount, reserved1, reserved2, workoutNum, defn32, null, double64);
    }

    public void onDecodeValue(int repeatCount, int remainingCount, int reserved1, int reserved2, int workoutNum, int defn32, int int32, double double64) {
        handleOnValue(repeatCount, remainingCount, reserved1, reserved2, workoutNum, defn32, int32, double64);
    }

    public interface Parent {

        /**
         * Supplies the current value for a definition when output is encoded.
         */
        CruxDefnValue getCruxDefnValue(int workoutNum, CruxDefn defn);

    }

    //
    // CruxObject
    //

    /**
     * C'tor used by encode()
     */
    public CruxBoltWorkoutData(Parent parent) {
        long cppObj = create_cpp_obj();
        initCppObj(cppObj);
        mParent = parent;
    }

    /**
     * C'tor used by decode()
     */
    public CruxBoltWorkoutData() {
        long cppObj = create_cpp_obj();
        initCppObj(cppObj);
        mParent = null;
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        // Releases the native object created in the constructor.
        destroy_cpp_obj(cppObj);
    }

    @Override
    public String toString() {
        return "CruxBoltWorkoutData [workoutNum=" + mWorkoutNum + " repCount=" + mRepeatCount +
                " remCount=" + mRemainingCount + ']';
    }

    //
    // Native methods.
    //

    private native long create_cpp_obj();

    private native void destroy_cpp_obj(long cppObj);

    private native boolean decode(long cppObj, byte[] bytes, int numBytes);

    private native void encode(long cppObj, long cObj, int repeatCount);

}
