package com.ralrevio.common.display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where an element sits on the display: x, y, width and height in pixels, the "frame" array of the
 * configuration JSON.
 */
public class DisplayFrame {

    @NonNull
    private final List<Integer> mValues;

    public DisplayFrame(@NonNull List<Integer> values) {
        mValues = new ArrayList<>(values);
    }

    /** Null when an entry is not a number. */
    @Nullable
    public static DisplayFrame fromJson(@NonNull JSONArray array) {
        final List<Integer> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            final Object value = array.opt(i);
            if (!(value instanceof Number)) {
                return null;
            }
            values.add(((Number) value).intValue());
        }
        return new DisplayFrame(values);
    }

    @NonNull
    public List<Integer> asList() {
        return Collections.unmodifiableList(mValues);
    }

    @NonNull
    public JSONArray toJson() {
        return new JSONArray(mValues);
    }

    private int get(int index) {
        return index < mValues.size() ? mValues.get(index) : 0;
    }

    public int getX() {
        return get(0);
    }

    public int getY() {
        return get(1);
    }

    public int getWidth() {
        return get(2);
    }

    public int getHeight() {
        return get(3);
    }

    /** Whether the point lies inside: the left and top edges count, the right and bottom don't. */
    public boolean contains(int x, int y) {
        return x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
    }

    @NonNull
    @Override
    public String toString() {
        return "DisplayFrame " + mValues;
    }
}
