/*
 * Wraps parsed JSON text as either an object or an array, picked by create from the text's leading
 * character. Each constructor sets one field and leaves the other null, so callers test the
 * getters for null to learn which kind they hold, and the getJSON getters unwrap to the org.json
 * types.
 */
package com.ralrevio.common.io;

import com.ralrevio.common.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectOrArray {

    public static final Logger L = new Logger("JsonObjectOrArray");

    public final JsonObject mJsonObject;
    public final JsonArray mJsonArray;

    public JsonObjectOrArray(JsonObject jsonObject) {
        mJsonObject = jsonObject;
        mJsonArray = null;
    }

    public JsonObjectOrArray(JsonArray jsonArray) {
        mJsonObject = null;
        mJsonArray = jsonArray;
    }

    /**
     * Returns null instead of throwing when parsing fails; for example "  [1,2]" becomes an array
     * holder, "{}" an object holder, and "abc" goes the object route and ends in null.
     */
    public static JsonObjectOrArray create(String plainData) {
        try {
            // The array path is taken only when optional whitespace is followed by '['. Every other
            // input is parsed as an object.
            if (plainData.matches("(?s)^\\s*\\[.*")) {
                return new JsonObjectOrArray(new JsonArray(new JSONArray(plainData)));
            } else {
                return new JsonObjectOrArray(new JsonObject(new JSONObject(plainData)));
            }
        } catch (JSONException e) {
            L.e("fromStream JSONException", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public JSONArray getJSONArray() {
        return mJsonArray != null ? mJsonArray.getRaw() : null;
    }

    public JSONObject getJSONObject() {
        return mJsonObject != null ? mJsonObject.getRaw() : null;
    }

    public JsonArray getJsonArray() {
        return mJsonArray;
    }

    public JsonObject getJsonObject() {
        return mJsonObject;
    }

    @Override
    public String toString() {
        // The object is checked first; with neither field set, Logger.assert_ is called and an
        // empty string is returned.
        if (mJsonObject != null) {
            return mJsonObject.toString();
        } else if (mJsonArray != null) {
            return mJsonArray.toString();
        } else {
            Logger.assert_();
            return "";
        }
    }
}
