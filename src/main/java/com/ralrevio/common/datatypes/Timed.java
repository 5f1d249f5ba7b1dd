/*
 * Pairs a TimeInstant with a value of any type in final fields. Equality and hashing combine both,
 * so two pairs match only when both time and value are equal.
 */
package com.ralrevio.common.datatypes;

import androidx.annotation.NonNull;

import com.ralrevio.common.log.LogCounter;

import unnamed.StringHelpers;

/**
 * A generic pair of TimeInstant and some typed value.
 */
public class Timed<T> {
    @NonNull
    public static final String TAG = "Timed";
    @NonNull
    public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);

    @NonNull
    public final TimeInstant time;

    @NonNull
    public final T			 value;

    public Timed(@NonNull TimeInstant time, @NonNull T value) {
    	// Counts every construction.
    	sAllocCounter.increment();
    	
        this.time = time;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The class must match exactly; the type parameter plays no part, since only field
        // contents are compared.
        if (!Timed.class.equals(o.getClass())) return false;
        final Timed that = (Timed) o;
        // Both fields are dereferenced without null checks, relying on the constructor's @NonNull
        // contract.
        if (!this.time.equals(that.time)) return false;
        if (!this.value.equals(that.value)) return false;
        return true;
    }

    @NonNull
    public TimeInstant getTime() {
        return time;
    }

    @NonNull
    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hash mixes time first, then value.
        int result = 31 + this.time.hashCode();
        result = 31 * result + this.value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelpers.newStringBuilder("Timed [ ");
        sb.append(time).append(" ");
        sb.append(value).append("]");
        return sb.toString();
    }
}
