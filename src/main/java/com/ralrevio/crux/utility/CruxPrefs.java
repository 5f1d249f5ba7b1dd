package com.ralrevio.crux.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.crux.CruxObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A Java wrapper over a native prefs object. Each call passes mCppObj to native code.
 */
public class CruxPrefs extends CruxObject {
    public static final String TAG = "CruxPrefs";

    public CruxPrefs(long cpp_handle) {
        // The native object is built from the given handle and released through onDestroyCppObj.
        initCppObj(create_cpp_obj(cpp_handle));
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Is the prefs dirty? I.e. do they need saving?
     *
     * @return dirty
     */
    public boolean isDirty() {
        return is_dirty(mCppObj);
    }

    /**
     * Set dirty flag based on supplied parameter.
     *
     * @param dirty
     */
    public void setDirty(boolean dirty) {
        set_dirty(mCppObj, dirty);
    }

    /**
     * Returns the seconds since the ref date.
     *
     * @return The seconds.
     */
    private int getSecSinceRef() {
        return (int) TimeInstant.now().asSecondsSinceRef();
    }

    // BOOL

    @Nullable
    public Boolean getBool(int key) {
        // Checks presence first, because the default form cannot tell an absent key from a stored
        // false.
        if (!hasBool(key)) {
            return null;
        } else {
            return getBool(key, false);
        }
    }

    public boolean getBool(int key, boolean defVal) {
        return get_bool_def(mCppObj, key, defVal);
    }

    public boolean hasBool(int key) {
        return has_bool(mCppObj, key);
    }

    /**
     * Put a bool in preferences.
     *
     * @param key pref key.
     * @param val to put
     * @return if it changed
     */
    public boolean putBool(int key, boolean val) {
        return put_bool(mCppObj, key, val);
    }

    // BYTE

    public byte[] getBytes(int key) {
        final byte[] bytes = get_bytes(mCppObj, key);
        // Zero-length data is reported as null, the same as an absent key.
        return (bytes == null || bytes.length <= 0) ? null : bytes;
    }

    public boolean putBytes(int key, byte[] bytes) {
        // bytes must not be null, since bytes.length is read before the native call.
        return put_bytes(mCppObj, key, bytes, bytes.length);
    }

    // FLOAT

    @Nullable
    public Float getFloat(int key) {
        if (!hasFloat(key)) {
            return null;
        } else {
            return getFloat(key, 0.0f);
        }
    }

    public float getFloat(int key, float defVal) {
        return get_float_def(mCppObj, key, defVal);
    }

    public boolean hasFloat(int key) {
        return has_float(mCppObj, key);
    }

    public boolean putFloat(int key, float val) {
        return put_float(mCppObj, key, val);
    }

    // INT

    @Nullable
    public Long getInt32(int key) {
        // The Long comes from the native long result, and the int default is widened.
        if (!hasInt32(key)) {
            return null;
        } else {
            return getInt32(key, 0);
        }
    }

    @Nullable
    public Integer getInt16(int key) {
        if (!hasInt16(key)) {
            return null;
        } else {
            return getInt16(key, 0);
        }
    }

    @Nullable
    public Integer getInt8(int key) {
        if (!hasInt8(key)) {
            return null;
        } else {
            return getInt8(key, 0);
        }
    }

    /**
     * Returns the UINT32 value if it exists, otherwise null.
     */
    public Long getUint32(int key) {
        // Signed and unsigned share storage, so presence is tested with hasInt32. The same holds
        // for the 16 and 8 bit forms.
        if (!hasInt32(key)) {
            return null;
        } else {
            return getUint32(key, 0);
        }
    }

    /**
     * Returns the UINT16 value if it exists, otherwise null.
     *
     * @param key the key to find.
     * @return null if it does not exist.
     */
    public Integer getUint16(int key) {
        if (!hasInt16(key)) {
            return null;
        } else {
            return getUint16(key, 0);
        }
    }

    /**
     * Returns the UINT8 value if it exists, otherwise null.
     *
     * @param key the key to find.
     * @return null if it does not exist.
     */
    public Integer getUint8(int key) {
        if (!hasInt8(key)) {
            return null;
        } else {
            return getUint8(key, 0);
        }
    }

    /**
     * Get an INT32 preferences, or return default if it does not exist.
     *
     * @param key    the key to find.
     * @param defVal the default to return if not found.
     */
    public long getInt32(int key, int defVal) {
        return get_int32_def(mCppObj, key, defVal);
    }

    /**
     * Get an INT16 preference by key, or provide a default value.
     *
     * @param key    the key to find.
     * @param defVal the default to return if not found.
     */
    public int getInt16(int key, int defVal) {
        return get_int16_def(mCppObj, key, defVal);
    }

    /**
     * Get an INT8 preference by key, or provide a default value.
     *
     * @param key    the key to find.
     * @param defVal the default to return if not found.
     */
    public int getInt8(int key, int defVal) {
        return get_int8_def(mCppObj, key, defVal);
    }

    /**
     * Get an UINT32 preference by key, or provide a default value.
     *
     * @param key    the key to find.
     * @param defVal the default to return if not found.
     */
    public long getUint32(int key, int defVal) {
        return get_uint32_def(mCppObj, key, defVal);
    }

    /**
     * Get an UINT16 preference by key, or provide a default value.
     *
     * @param key    the key to find.
     * @param defVal the default to return if not found.
     */
    public int getUint16(int key, int defVal) {
        return get_uint16_def(mCppObj, key, defVal);
    }

    /**
     * Get an UINT8 preference by key, or provide a default value.
     *
     * @param key    the key to find.
     * @param defVal the default to return if not found.
     */
    public int getUint8(int key, int defVal) {
        return get_uint8_def(mCppObj, key, defVal);
    }

    /**
     * Check if an int32 exists, both signed and unsigned.
     * @param key to check
     * @return true if it exists, false if not.
     */
    public boolean hasInt32(int key) {
        return has_int32(mCppObj, key);
    }

    /**
     * Check if an int16 exists, both signed and unsigned.
     * @param key to check
     * @return true if it exists, false if not.
     */
    public boolean hasInt16(int key) {
        return has_int16(mCppObj, key);
    }

    /**
     * Check if an int8 exists, both signed and unsigned.
     * @param key to check
     * @return true if it exists, false if not.
     */
    public boolean hasInt8(int key) {
        return has_int8(mCppObj, key);
    }

    /**
     * Put an INT32 into preferences.
     *
     * @param key pref key.
     * @param i32 the int value to put in.
     * @return if it changed
     */
    public boolean putInt32(int key, long i32) {
        return put_int32(mCppObj, key, i32);
    }

    /**
     * Put an INT16 into prefs.
     *
     * @param key pref key.
     * @param i16 the int value to put in.
     * @return if it changed
     */
    public boolean putInt16(int key, int i16) {
        return put_int16(mCppObj, key, i16);
    }

    /**
     * Put an INT8 into prefs.
     *
     * @param key pref key.
     * @param i8  the int value to put in.
     * @return if it changed
     */
    public boolean putInt8(int key, int i8) {
        return put_int8(mCppObj, key, i8);
    }

    // STRING

    public String getStr(int key) {
        if (!hasStr(key)) {
            return null;
        } else {
            return getStrDef(key, "");
        }
    }

    /**
     * Get the String value for the given key, or the default if it does not exist.
     */
    public String getStrDef(int key, String defVal) {
        return get_string_def(mCppObj, key, defVal);
    }

    public boolean hasStr(int key) {
        return has_string(mCppObj, key);
    }

    public boolean putStr(int key, String str) {
        return put_string(mCppObj, key, str);
    }

    // TIME

    public void putTimeInstant(int key, @NonNull TimeInstant timeInstant) {
        // The seconds since the reference are stored as INT32 under the key.
        putInt32(key, (long) timeInstant.asSecondsSinceRef());
    }

    @Nullable
    public TimeInstant getTimeInstant(int key) {
        if (!hasInt32(key)) {
            return null;
        }
        // Read back as unsigned, so the value never comes back negative.
        final long seconds = getUint32(key, 0);
        return TimeInstant.fromSecondsSinceRef(seconds);
    }

    public void putTimePeriod(int key, @NonNull TimePeriod timePeriod) {
        putInt32(key, (long) timePeriod.asSeconds());
    }

    @Nullable
    public TimePeriod getTimePeriod(int key) {
        if (!hasInt32(key)) {
            return null;
        }
        final long seconds = getUint32(key, 0);
        return TimePeriod.fromSeconds(seconds);
    }

    // CUSTOM

    @Nullable
    public Collection<Integer> getUint16List(int key) {
        final byte[] bytes = getBytes(key);
        // Nothing stored, or zero bytes stored, gives null instead of an empty list.
        if (bytes == null) {
            return null;
        } else {
            final Decoder decoder = new Decoder(bytes);
            // Two bytes per value, for example 6 bytes gives 3 values. Integer division drops a
            // trailing odd byte.
            final int len = (bytes.length / 2);
            return decoder.uint16_listNoLen(len);
        }
    }

    public void putUint16List(int key, Collection<Integer> val) {
        final Encoder encoder = new Encoder();
        // Writes no length prefix. getUint16List works out the count from the byte length.
        encoder.uint16_listNoLen(val);
        putBytes(key, encoder.toByteArray());
    }

    // MISC

    /**
     * Put an UpdateTime.
     *
     * @return true if changed, false otherwise.
     */
    public boolean putUpdateTime(int key, TimeInstant updateTime) {
        // The seconds since the reference are cut to int for the native call.
        return put_update_time(mCppObj, key, (int) updateTime.asSecondsSinceRef());
    }

    /**
     * Get the update time of the given key.
     *
     * @param key to find
     * @return the time.
     */
    public int getUpdateTime(int key) {
        return get_update_time(mCppObj, key);
    }

    /**
     * Indicates if an update time for the given key exists.
     *
     * @return true if it exists, otherwise false.
     */
    public boolean hasUpdateTime(int key) {
        return has_update_time(mCppObj, key);
    }

    public Set<Integer> getKeys() {
        final int[] keys = get_keys(mCppObj);
        final HashSet<Integer> keySet = new HashSet<Integer>();
        // A null array from native code yields an empty set.
        if (keys != null) {
            for (int key : keys) {
                keySet.add(key);
            }
        }
        return keySet;
    }

    public long getPtr() {
        // The raw native handle. It still belongs to this object and is freed through
        // onDestroyCppObj.
        return mCppObj;
    }

    // UTILITY

    private native long create_cpp_obj(long cpp_handle);

    private native void destroy_cpp_obj(long cppObj);

    private native boolean is_dirty(long cppObj);

    private native void set_dirty(long cppObj, boolean dirty);

    // BOOL
    private native boolean get_bool_def(long cppObj, int key, boolean defVal);

    private native boolean has_bool(long cppObj, int key);

    private native boolean put_bool(long cppObj, int key, boolean pref);

    // BYTE ARRAY
    private native byte[] get_bytes(long cppObj, int key);

    private native boolean put_bytes(long cppObj, int key, byte[] bytes, int length);

    // FLOAT
    private native float get_float_def(long cppObj, int key, float defVal);

    private native boolean has_float(long cppObj, int key);

    private native boolean put_float(long cppObj, int key, float pref);

    // INT KEYS
    private native long get_int32_def(long cppObj, int key, long defVal);

    private native int get_int16_def(long cppObj, int key, int defVal);

    private native int get_int8_def(long cppObj, int key, int defVal);

    private native long get_uint32_def(long cppObj, int key, long defVal);

    private native int get_uint16_def(long cppObj, int key, int defVal);

    private native int get_uint8_def(long cppObj, int key, int defVal);

    private native boolean has_int32(long cppObj, int key);

    private native boolean has_int16(long cppObj, int key);

    private native boolean has_int8(long cppObj, int key);

    private native boolean put_int32(long cppObj, int key, long pref);

    private native boolean put_int16(long cppObj, int key, int pref);

    private native boolean put_int8(long cppObj, int key, int pref);

    // STRING
    private native String get_string_def(long cppObj, int key, String defVal);

    private native boolean has_string(long cppObj, int key);

    private native boolean put_string(long cppObj, int key, String pref);

    // misc

    private native boolean put_update_time(long cppObj, int key, int securUtc);

    private native int get_update_time(long cppObj, int key);

    private native boolean has_update_time(long cppObj, int key);

    private native int[] get_keys(long cppObj);
}
