/*
 * Base for Java objects that each wrap a native C++ object referenced by a long handle. Native
 * code hands results back by calling the add and put methods, which store values per request id in
 * a response map. Java then reads and removes those results with getCruxResponse. A subclass
 * creates its native object in its constructor and passes the handle to initCppObj, and finalize
 * returns it through onDestroyCppObj. The static block tries to load the native library when the
 * class loads and records whether that worked.
 */
package com.ralrevio.crux;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.LogCounter;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.PairNonNull;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract JNI class which allows C++ to make asynchronous method calls.
 * <p>
 * Java code calls a JNI method which calls a C++ method which then calls Java methods via JNI to return the result.
 */
public abstract class CruxObject {

    public static final String TAG = "CruxObject";

    /**
     * True only if the CruxAndroid library loaded; the UnsatisfiedLinkError is caught so this
     * class still loads and callers can test the flag before using native methods.
     */
    public static final boolean CRUX_OK;

    static {
        boolean success;
        try {
            System.loadLibrary("CruxAndroid");
            success = true;
        } catch (UnsatisfiedLinkError e) {
            success = false;
        }
        CRUX_OK = success;
    }

    //
    // sAllocCounter
    //

    public static LogCounter sAllocCounter = new LogCounter(TAG, 500);

    /**
     * The counter is incremented by every constructor and decremented in finalize, so it follows
     * instances that have not yet been finalized.
     */
    public static LogCounter getAllocCounter() {
        return sAllocCounter;
    }

    //
    // Request Result Functions
    //

    public class CruxResponse extends HashMap<String, Object> {

        /**
         * Each typed getter returns null, or the given default, when the key is missing or holds
         * another type, instead of failing on a cast.
         */
        public CruxResponseArray getArray(String key) {
            Object object = super.get(key);
            return object instanceof CruxResponseArray ? (CruxResponseArray) object : null;
        }

        public Boolean getBoolean(String key) {
            Object object = super.get(key);
            return object instanceof Boolean ? (Boolean) object : null;
        }

        public Double getDouble(String key) {
            Object object = super.get(key);
            return object instanceof Double ? (Double) object : null;
        }

        public Integer getInteger(String key) {
            Object object = super.get(key);
            return object instanceof Integer ? (Integer) object : null;
        }

        public int getInteger(String key, int def) {
            Object object = super.get(key);
            return object instanceof Integer ? (Integer) object : def;
        }

        /**
         * @return null if no result
         */
        public String getString(String key) {
            Object object = super.get(key);
            return object instanceof String ? (String) object : null;
        }
    }

    /**
     * Responses keyed by integer request id.
     */
    public class CruxResponseMap extends SparseArray<CruxResponse> {
    }

    public class CruxResponseArray extends Array<Object> {
        /**
         * Narrows each Integer element to a byte; elements that are not Integers become 0, and
         * values above 127 wrap, so 200 becomes -56.
         */
        public byte[] asByteArray() {
            byte[] bytes = new byte[size()];
            for (int idx = 0; idx < bytes.length; idx++) {
                Integer i = getInteger(idx);
                bytes[idx] = (byte) (i != null ? i : 0);
            }
            return bytes;
        }

        public Boolean getBoolean(int index) {
            Object object = super.get(index);
            return object instanceof Boolean ? (Boolean) object : null;
        }
        
        /**
         * Falls back to def when the element is absent or is not a Double.
         */
        public double getDouble(int index, double def) {
            Double object = getDouble(index);
            return object != null ? object : def;
        }
        
        public Double getDouble(int index) {
            Object object = super.get(index);
            return object instanceof Double ? (Double) object : null;
        }
        
        public Integer getInteger(int index) {
            Object object = super.get(index);
            return object instanceof Integer ? (Integer) object : null;
        }

        public String getString(int index) {
            Object object = super.get(index);
            return object instanceof String ? (String) object : null;
        }
    }

    /**
     * Holds responses written by the add and put callbacks until getCruxResponse removes them.
     */
    public final CruxResponseMap mCruxResponseMap = new CruxResponseMap();

    //
    // Request Id Functions
    //

    public final AtomicInteger mNextRequestId = new AtomicInteger(1);

    /**
     * The counter starts at 1 and is incremented before it is returned, so the first id handed out
     * is 2.
     */
    public int nextRequestId() {
        return mNextRequestId.incrementAndGet();
    }

    //
    // CruxObject Functions
    //

    public CruxObject() {
        // Runs before the subclass constructor body, so the count includes objects whose native
        // creation has not happened yet.
        sAllocCounter.increment();
    }

    /**
     * Called by subclass c'tor.
     */
    public void initCppObj(long cppObj) {
        // Stores the handle used by every native call on this object and later passed to
        // onDestroyCppObj.
        mCppObj = cppObj;
    }

    /**
     * Receives the handle from finalize; implementations release the native object there.
     */
    public abstract void onDestroyCppObj(long cppObj);

    /**
     * @return the simple name of this class.
     */
    public abstract String TAG();

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // The native object is released only when the collector finalizes this wrapper, so the
        // native object lasts as long as the Java object.
        onDestroyCppObj(mCppObj);
        sAllocCounter.decrement();
    }

    /**
     * Native handle; it stays 0 until initCppObj is called.
     */
    public long mCppObj;

    //
    // Methods that set the Crux responses.
    //

    public int addCruxResponseBoolean(int requestId, String key, boolean value) {
        return addCruxResponseValue(requestId, key, value);
    }

    public int addCruxResponseDouble(int requestId, String key, double value) {
        return addCruxResponseValue(requestId, key, value);
    }

    public int addCruxResponseInteger(int requestId, String key, int value) {
        return addCruxResponseValue(requestId, key, value);
    }

    public int addCruxResponseLong(int requestId, String key, long value) {
        return addCruxResponseValue(requestId, key, value);
    }

    public int addCruxResponseString(int requestId, String key, String value) {
        return addCruxResponseValue(requestId, key, value);
    }

    /**
     * Appends to a list stored under key for requestId and creates the response and the list on
     * first use, so adding 3 and then 5 under x yields [3, 5]. A null key is stored as the empty
     * string. A non-list value left by a put call is replaced by a new one-element list. The
     * method always returns 0.
     */
    public int addCruxResponseValue(int requestId, String key, Object value) {
        if (key == null) {
            key = "";
        }
        CruxResponse owCruxResponse = mCruxResponseMap.get(requestId);
        if (owCruxResponse == null) {
            owCruxResponse = new CruxResponse();
            mCruxResponseMap.put(requestId, owCruxResponse);
        }
        Object existingValue = owCruxResponse.get(key);
        if (existingValue == null) {
            // No entry
            CruxResponseArray valueArray = new CruxResponseArray();
            owCruxResponse.put(key, valueArray);
            valueArray.add(value);
        } else if (existingValue instanceof CruxResponseArray) {
            // Existing entry is an Array
            CruxResponseArray valueArray = (CruxResponseArray) existingValue;
            valueArray.add(value);
        } else {
            // Existing entry is not an Array
            Log.e(TAG(), "addCruxResponseValue key", key, "exists but is not an Array");
            CruxResponseArray valueArray = new CruxResponseArray();
            owCruxResponse.put(key, valueArray);
            valueArray.add(value);
        }

        return 0;
    }

    public int putCruxResponseBoolean(int requestId, String key, boolean value) {
        return putCruxResponseValue(requestId, key, value);
    }

    public int putCruxResponseBytes(int requestId, String key, byte[] bytes) {
        return putCruxResponseValue(requestId, key, bytes);
    }

    public int putCruxResponseDouble(int requestId, String key, double value) {
        return putCruxResponseValue(requestId, key, value);
    }

    public int putCruxResponseDouble2(int requestId, String key, double value1, double value2) {
        // Both doubles are stored as one pair value under key, not as a list.
        return putCruxResponseValue(requestId, key, new PairNonNull<>(value1, value2));
    }

    public int putCruxResponseDouble4(int requestId, double value0, double value1, double value2, double value3) {
        Log.assert_("Forgot to implement putCruxResponseDouble4");
        return 0;
    }

    public int putCruxResponseInteger(int requestId, String key, int value) {
        return putCruxResponseValue(requestId, key, value);
    }

    public int putCruxResponseLong(int requestId, String key, long value) {
        return putCruxResponseValue(requestId, key, value);
    }

    public int putCruxResponseString(int requestId, String key, String value) {
        return putCruxResponseValue(requestId, key, value);
    }

    public final int putCruxResponseStringUtf8(int requestId, String key, byte[] value) {
        // Decodes the raw UTF-8 bytes from native code into a String before storing it.
        return putCruxResponseString(requestId, key, new String(value, StandardCharsets.UTF_8));
    }

    /**
     * Replaces any earlier value under key, so the last put wins; a null key maps to the empty
     * string, and the method always returns 0.
     */
    public int putCruxResponseValue(int requestId, String key, Object value) {
        if (key == null) {
            key = "";
        }
        CruxResponse owCruxResponse = mCruxResponseMap.get(requestId);
        if (owCruxResponse == null) {
            owCruxResponse = new CruxResponse();
            mCruxResponseMap.put(requestId, owCruxResponse);
        }
        owCruxResponse.put(key, value);

        return 0;
    }

    public int putCruxResponseVoid(int requestId, String key) {
        // A new plain Object marks the key as present with a non-null value that none of the typed
        // getters match.
        return putCruxResponseValue(requestId, key, new Object());
    }

    /**
     * @return {@code null} if no CruxResponse for this requestId. If no result for a key of interest you should call
     * {@code CruxResponse.get("key")} which will return {@code null}.
     */
    public CruxResponse getCruxResponse(int requestId) {
        // Removing the entry means a second call with the same id returns null, so each response
        // can be taken only once.
        CruxResponse cruxResponse = mCruxResponseMap.get(requestId);

        if (cruxResponse == null) {
            Log.w(TAG(), "getCruxResponseValue no CruxResponse for requestId", requestId);
            return null;
        } else {
            mCruxResponseMap.remove(requestId);
            return cruxResponse;
        }
    }

    //
    // Java functions accessible from C++
    //

    public double getJavaDouble(int whichValue) {
        // This base version returns 0.0 whatever whichValue is; subclasses may override it.
        return 0.0;
    }

    //
    // JNI Native Methods.
    //

    public static native void crux_free(long cppObj);
}
