/*
 * Holds a value in two stages: pending stores a candidate and confirm promotes it, or a given
 * value, to confirmed, then clears pending.
 */
package com.ralrevio.connector.util;

public class PendingValue<T> {

    public T pending;

    public T confirmed;

    public synchronized boolean isConfirmed() {
        return confirmed != null;
    }

    public synchronized T getConfirmed() {
        return confirmed;
    }

    public synchronized void pending(T value) {
        this.pending = value;
    }

    /**
     * With nothing pending this sets confirmed to null, so isConfirmed becomes false.
     */
    public synchronized void confirm() {
        this.confirmed = this.pending;
        this.pending = null;
    }

    public synchronized void confirm(T value) {
        this.confirmed = value;
        this.pending = null;
    }
}
