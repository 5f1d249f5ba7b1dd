/*
 * Wraps an org.json JSONArray so elements come back as JsonObject through JsonHelper, while getRaw
 * and the public field still expose the array itself.
 */
package com.ralrevio.common.io;

import org.json.JSONArray;

public class JsonArray {

    public final JSONArray mArray;

    public JsonArray(JSONArray array) {
        mArray = array;
    }

    public JsonObject getJsonObject(int index) {
        return JsonHelper.getJsonObject(mArray, index);
    }

    public JSONArray getRaw() {
        return mArray;
    }

    public int length() {
        return mArray.length();
    }

    @Override
    public String toString() {
        return new StringBuilder("JsonArray [").append(mArray).append(']').toString();
    }
}
