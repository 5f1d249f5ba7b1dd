package com.ralrevio.crux.track;

import androidx.annotation.NonNull;

/**
 * The value a {@link CruxDefn} had at a time, or only a state when there is no value.
 */
public class CruxDefnValue {

    /** The state of a value that is present. */
    public static final int STATE_VALUE = 0;

    @NonNull
    public final CruxDefn defn;

    public final int state;

    public final long timeMs;

    public final long upTimeMs;

    public final double value;

    public final boolean hasValue;

    /** No value, only a state. */
    public CruxDefnValue(@NonNull CruxDefn defn, int state) {
        this.defn = defn;
        this.state = state;
        this.timeMs = 0;
        this.upTimeMs = 0;
        this.value = 0;
        this.hasValue = false;
    }

    public CruxDefnValue(@NonNull CruxDefn defn, long timeMs, long upTimeMs, double value) {
        this.defn = defn;
        this.state = STATE_VALUE;
        this.timeMs = timeMs;
        this.upTimeMs = upTimeMs;
        this.value = value;
        this.hasValue = true;
    }

    public int getState() {
        return state;
    }

    public long getUpTimeMs() {
        return upTimeMs;
    }

    /** The value, or defValue when there is none. */
    public double getValue(double defValue) {
        return hasValue ? value : defValue;
    }

    @NonNull
    @Override
    public String toString() {
        return "CruxDefnValue [" + defn + (hasValue ? " " + value : " state " + state) + "]";
    }
}
