package com.ralrevio.common.util;

/**
 * Request ids that fit in one byte: 0, 1, ... 255, then 0 again.
 */
public class RequestIdUint8 {

    private int mNext = 0;

    public synchronized int next() {
        final int id = mNext;
        mNext = (mNext + 1) & 0xFF;
        return id;
    }
}
