package com.ralrevio.common.io;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Keeps the JSONObject it was given rather than a copy, so changes made through getRaw show here.
 */
public class JsonObject {

    @NonNull
    public final JSONObject mObject;

    public JsonObject(@NonNull JSONObject object) {
        mObject = object;
    }

    @NonNull
    public JSONObject getRaw() {
        return mObject;
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("JsonObject [").append(mObject).append(']').toString();
    }
}
