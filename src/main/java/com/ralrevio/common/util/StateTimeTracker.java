/*
 * Holds a current state and the uptime at which it last changed. Every accessor is synchronized on
 * the instance, so set() and the reads see the state and its timestamp together.
 */
package com.ralrevio.common.util;

import com.ralrevio.common.datatypes.TimePeriod;

public class StateTimeTracker<T> {

    public T lastState;
    public long lastStateChangeTimeMs;

    public StateTimeTracker(T lastState) {
        this.lastState = lastState;
        this.lastStateChangeTimeMs = TimePeriod.upTimeMs();
    }

    public synchronized T getState() {
        return lastState;
    }

    public synchronized long getTimeInStateMs() {
        return TimePeriod.upTimeMs() - lastStateChangeTimeMs;
    }

    public synchronized long set(T newState) {
        final long upTimeMs = TimePeriod.upTimeMs();

        // equals is called on lastState, so set() throws NullPointerException if the state is
        // null. An equal state keeps the old timestamp: a change at 1000 ms followed by the same
        // state at 1500 ms returns 500.
        if (!lastState.equals(newState)) {
            lastState = newState;
            lastStateChangeTimeMs = upTimeMs;
        }

        return upTimeMs - lastStateChangeTimeMs;
    }

}
