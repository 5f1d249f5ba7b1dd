/*
 * Holds an amount of work in joules and prints it with two decimals and a unit suffix.
 */
package com.ralrevio.common.datatypes;

import androidx.annotation.NonNull;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

/**
 * An immutable amount of work.
 */
public class Work {
    
	@NonNull
	public static final String TAG = "Work";	
	
    /**
     * Shared and not thread-safe, so toString locks on it. The pattern prints 0.5 as .50, with no
     * leading zero.
     */
    public static final DecimalFormat DF2 = new DecimalFormat("#.00");

    public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
    
    @NonNull
    public static final Work ZERO = new Work(0);

    @NonNull
    public static Work fromJoules(final double value) {
    	// The counter rises only on this path, since the constructor does not increment it.
    	sAllocCounter.increment();
    	
        return new Work(value);
    }

    public final double joules;

    public Work(final double value) {
        this.joules = value;
    }

    public double asJoules() {
        return this.joules;
    }

    @Override
    @NonNull
    public String toString() {
    	synchronized (DF2) {
            return new StringBuilder().append(DF2.format(this.joules)).append(" joules").toString();
    	}
    }
}
