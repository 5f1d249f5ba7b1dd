/*
 * Abstract base for display items that carry a text key, a numeric binary key and a source number,
 * and that can write themselves to JSON and to a versioned byte form. Subclasses extend
 * populateFromJson and toJson by calling the super versions first, so the key is read and written
 * before their own fields.
 */
package com.ralrevio.common.display;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public abstract class DisplayObject {

    // Key associated with this object
    public String mKey = "";

    /**
     * Numeric key used in binary output. It is neither read from nor written to JSON, so copies
     * have to set it separately.
     */
    public int mBinaryKey;

    /**
     * Source number written next to the binary key; it is also absent from JSON.
     */
    public int mSource = 0;

    public DisplayObject() {
    }

    /**
     * Each subclass builds its own byte layout, and version can select which fields are included.
     */
    public abstract byte[] binaryRepresentationForVersion(int version) throws IOException;

    public final int getBinaryKey() {
        return mBinaryKey;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    public final int getSource() {
        return mSource;
    }

    public final void setBinaryKey(int binaryKey) {
        mBinaryKey = binaryKey;
    }

    public final void setKey(@NonNull String key) {
        mKey = key;
    }

    public final void setSource(int source) {
        mSource = source;
    }

    public void populateFromJson(@NonNull JSONObject json) {
        // A missing "key" entry yields an empty string, not null.
        mKey = json.optString("key", "");
    }

    /**
     * JSON object represents this object
     */
    public JSONObject toJson() {
        // A failure here is raised as an AssertionError rather than returned as null.
        try {
            JSONObject json = new JSONObject();
            json.put("key", mKey);
            return json;
        } catch (JSONException e) {
            throw new AssertionError(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilder("fromJson ")));
        }
    }
}
