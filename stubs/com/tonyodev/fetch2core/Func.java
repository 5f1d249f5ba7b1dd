package com.tonyodev.fetch2core;

/**
 * Stand-in for Fetch2's callback type (com.tonyodev.fetch2core, not served here): one result in.
 */
public interface Func<R> {
    void call(R result);
}
