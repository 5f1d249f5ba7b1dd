/*
 * Wraps one app-private SharedPreferences file, opened once at construction. Each getter returns
 * the stored value or the given default, and each put or clear applies one edit on its own.
 */
package com.ralrevio.common.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One named SharedPreferences file of the app.
 */
public class Prefs {

    @NonNull
    private final SharedPreferences mPrefs;

    public Prefs(@NonNull Context context, @NonNull String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public int getInt(@NonNull String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    /** Null when the key has no value. */
    @Nullable
    public String getString(@NonNull String key) {
        return mPrefs.getString(key, null);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        // apply changes memory at once, so a read right after sees the value, but it writes to
        // disk in the background.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(@NonNull String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key, so getString then gives null.
     */
    public void putString(@NonNull String key, @Nullable String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void clearAll() {
        mPrefs.edit().clear().apply();
    }
}
