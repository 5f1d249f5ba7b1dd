/*
 * Wraps a native preferences store that is filled from bytes or a file and written back to bytes
 * or a file. It hands out CruxPrefs views of user, sensor and app preferences in get and register
 * variants. Each of these returns null when the native side gives a zero handle. It also lists the
 * stored routes and points of interest as fresh Java wrappers, and it accepts new ones by their
 * native handles.
 */
package com.ralrevio.crux.product_specific.bolt;

import com.ralrevio.common.log.Log;
import com.ralrevio.crux.CruxObject;
import com.ralrevio.crux.route.CruxRoute;
import com.ralrevio.crux.utility.CruxPrefs;

import java.util.ArrayList;
import java.util.List;

public class CruxBoltPrefs extends CruxObject {

    public static final String TAG = "CruxBoltPrefs";

    // ==============================================================================================
    @Override
    public String TAG() {
        return TAG;
    }

    @SuppressWarnings("WeakerAccess")
    public CruxBoltPrefs() {
        initCppObj(create_cpp_obj());
    }

    @Override
    public void onDestroyCppObj(long cObj) {
        destroy_cpp_obj(cObj);
    }

    @SuppressWarnings({"WeakerAccess", "TryFinallyCanBeTryWithResources"})
    public boolean decode(byte[] data) {
        // The full array length is passed as the size of the data.
        return decode(mCppObj, data, data.length);
    }

    @SuppressWarnings("WeakerAccess")
    public byte[] encode() {
        // The native encode leaves its output in a response that getCruxResponse then fetches, so
        // these two calls must stay in this order.
        encode(mCppObj);

        CruxResponse cruxResponse = getCruxResponse(1);
        if (cruxResponse == null) {
            Log.e(TAG, "encode no cruxResponse 0");
            return null;
        }

        CruxResponseArray array = cruxResponse.getArray("encode");
        if (array == null) {
            Log.e(TAG, "encode no array");
            return null;
        }

        // Each integer keeps only its low eight bits as a byte, so 200 becomes -56. A null element
        // leaves its byte at zero.
        byte[] res = new byte[array.size()];

        for (int col = 0;col < res.length; col++) {
            Integer i = array.getInteger(col);
            if (i != null) {
                res[col] = i.byteValue();
            }
        }
        return res;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public boolean load(String filePath) {
        return load(mCppObj, filePath);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public boolean save(String filePath) {
        return save(mCppObj, filePath);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public
    CruxPrefs getUserPrefs() {
        long cPrefs = get_user_prefs(mCppObj);
        // A zero handle from the native side means no entry and maps to null instead of to a
        // wrapper.
        return cPrefs == 0 ? null : new CruxPrefs(cPrefs);
    }

    @SuppressWarnings("WeakerAccess, SpellCheckingInspection")
    public
    CruxPrefs registerUserPrefs() {
        long cPrefs = register_user_prefs(mCppObj);
        return cPrefs == 0 ? null : new CruxPrefs(cPrefs);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public
    CruxPrefs getSensorPrefs(int idx) {
        // idx is passed through with no range check here.
        long cPrefs = get_sensor_prefs(mCppObj, idx);
        return cPrefs == 0 ? null : new CruxPrefs(cPrefs);
    }

    @SuppressWarnings("unused")
    public int[] getSensorIds() {
        int[] ids = get_sensor_ids(mCppObj);
        // A null array becomes an empty one, so callers can iterate without a null check.
        return ids == null ? new int[]{} : ids;
    }

    @SuppressWarnings("WeakerAccess")
    public
    CruxPrefs registerSensorPrefs(int sensorId) {
        long cPrefs = register_sensor_prefs(mCppObj, sensorId);
        return cPrefs == 0 ? null : new CruxPrefs(cPrefs);
    }

    @SuppressWarnings("WeakerAccess, SpellCheckingInspection")
    public
    CruxPrefs getAppPrefs(int idx) {
        long cPrefs = get_app_prefs(mCppObj, idx);
        return cPrefs == 0 ? null : new CruxPrefs(cPrefs);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public int[] getProfileIds() {
        int[] ids = get_profile_ids(mCppObj);
        return ids == null ? new int[]{} : ids;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public
    CruxPrefs registerAppPrefs(int idbike) {
        long cPrefs = register_app_prefs(mCppObj, idbike);
        return cPrefs == 0 ? null : new CruxPrefs(cPrefs);
    }

    public List<CruxRoute> getCruxRoutes() {
        final List<CruxRoute> res = new ArrayList<>();
        // Each returned handle is wrapped in a new CruxRoute. A null array yields an empty list.
        final long[] cPrefs = get_crux_routes(mCppObj);
        //noinspection Duplicates
        if (cPrefs == null) {
            Log.e(TAG, "getCruxRoutes no cRoutes");
            return res;
        }

        for (long cPref : cPrefs) {
            // A handle of zero or below is logged and skipped, so the list can be shorter than the
            // native array.
            if (cPref <= 0) {
                Log.e(TAG, "getCruxRoutes no cRoute");
            } else {
                res.add(new CruxRoute(cPref));
            }
        }

        return res;
    }

    public List<CruxBoltPoi> getCruxBoltPois() {
        final List<CruxBoltPoi> res = new ArrayList<>();
        final long[] cPrefs = get_crux_bolt_pois(mCppObj);
        //noinspection Duplicates
        if (cPrefs == null) {
            Log.e(TAG, "getCruxBoltPois no cPois");
            return res;
        }

        for (long cPref : cPrefs) {
            // This uses the same filtering as getCruxRoutes: handles of zero or below are logged
            // and left out.
            if (cPref <= 0) {
                Log.e(TAG, "getCruxBoltPois no cPoi");
            } else {
                res.add(new CruxBoltPoi(cPref));
            }
        }

        return res;
    }

    public void registerRoute(CruxRoute cruxRoute) {
        // The route is registered by its native handle through the same native call that
        // registerPoi uses.
        long obj = cruxRoute.getCObj();
        register_poi(mCppObj, obj);
    }

    public void registerPoi(CruxBoltPoi cruxBoltPoi) {
        long obj = cruxBoltPoi.getCObj();
        register_poi(mCppObj, obj);
    }

    @Override
    public String toString() {
        return "CruxBoltPrefs []";
    }
    
    //region JNI
    private native long create_cpp_obj();
    private native void destroy_cpp_obj(long cppObj);

    private native boolean decode(long cppObj, byte[] data, int dataSize);
    private native boolean load(long cppObj, String filePath);
    private native boolean save(long cppObj, String filePath);
    private native boolean encode(long cppObj);
    private native long get_user_prefs(long cppObj);
    private native long register_user_prefs(long cppObj);
    private native long get_sensor_prefs(long cppObj, int idx);
    private native long register_sensor_prefs(long cppObj, int idx);
    private native long get_app_prefs(long cppObj, int idx);
    private native long register_app_prefs(long cppObj, int idx);
    private native int[] get_profile_ids(long cppObj);
    private native int[] get_sensor_ids(long cppObj);
    private native void register_poi(long cppObj, long cPoi);
    private native long[] get_crux_routes(long cppObj);
    private native long[] get_crux_bolt_pois(long cppObj);
    //endregion
}
