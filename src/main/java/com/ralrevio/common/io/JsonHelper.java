package com.ralrevio.common.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * JSON reads with defaults and writes that log instead of throwing.
 */
public class JsonHelper {

    private static final String TAG = "JsonHelper";

    /** The boolean at key, or defValue when it is missing or not a boolean. */
    public static boolean bool(@NonNull JSONObject json, @NonNull String key, boolean defValue) {
        return json.optBoolean(key, defValue);
    }

    /** The number at key, or defValue when it is missing or not a number. */
    public static double queryDouble(@NonNull JSONObject json, @NonNull String key, double defValue) {
        return json.optDouble(key, defValue);
    }

    /** Sets key to value; a failure is logged and leaves the object as it was. */
    public static void put(@NonNull JSONObject json, @NonNull String key, @Nullable Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "put", key, e.getMessage());
        }
    }

    /** The object at index, or null when there is none. */
    @Nullable
    public static JsonObject getJsonObject(@NonNull JSONArray array, int index) {
        final JSONObject object = array.optJSONObject(index);
        return object != null ? new JsonObject(object) : null;
    }

    /** The stream's text parsed as a JSON object or array; null when there is none or it does not parse. */
    @Nullable
    public static JsonObjectOrArray jsonFromStream(@Nullable InputStream is, boolean closeStream) {
        final String text = StreamHelper.fromStream(is, closeStream);
        return text != null ? JsonObjectOrArray.create(text) : null;
    }
}
