package com.ralrevio.connector.util;

import java.util.Arrays;
import java.util.Collection;

import unnamed.StringHelpers;

/**
 * Accumulate coded values taking into account rollover.
 */
public class CodedValueAccumulator {

    /**
     * The rollovers are masks of the form 2^n-1 and are applied with &, so other values would
     * corrupt deltas.
     */
    public static final int ROLLOVER_ONE_BYTE = 0xFF;

    public static final int ROLLOVER_TWO_BYTES = 0xFFFF;

    public static final int ROLLOVER_THREE_BYTES = 0xFFFFFF;

    public static final long ROLLOVER_FOUR_BYTES = 0xFFFFFFFFL;

    public static final Collection<Long> PERMITTED_ROLLOVERS = Arrays
            .asList(
                    (long) ROLLOVER_ONE_BYTE,
                    (long) ROLLOVER_TWO_BYTES,
                    (long) ROLLOVER_THREE_BYTES,
                    ROLLOVER_FOUR_BYTES
            );

    public long accumValue = 0;

    public long lastValue;

    public long lastDelta;

    /**
     * the time this accumulator started.
     */
    public long initTimeMs = 0;

    /**
     * The last time this accumulator registered a mValue.
     */
    public long lastTimeMs = 0;

    /**
     * The last time this accumulator registered a change in mValue.
     */
    public long lastChangeTimeMs = 0;

    public final long rollover;

    /**
     * An initValue of -1 means none and starts from 0; any other negative value throws. The
     * rollover must be one of PERMITTED_ROLLOVERS.
     */
    public CodedValueAccumulator(long initValue, long initTimeMs, long rollover) {
        if (initValue == -1) {
            initValue = 0; // -1 means no init value
        } else if (initValue < 0) {
            throw new IllegalArgumentException(StringHelpers.concatStringAndLong(
                    "CodedValueAccumulator initValue cannot be negative ", initValue));
        }

        if (!PERMITTED_ROLLOVERS.contains(rollover)) {
            throw new IllegalArgumentException(StringHelpers.concatStringAndLong(
                    "CodedValueAccumulator illegal rollover  ", rollover));
        }
        if ((rollover != -1) && (initValue > rollover)) {
            throw new IllegalArgumentException(
                    "CodedValueAccumulator initValue already greater than rollover " + initValue +
                            " " + rollover);
        }
        this.accumValue = 0;
        this.lastValue = initValue;
        this.initTimeMs = initTimeMs;
        this.lastTimeMs = initTimeMs;
        this.lastChangeTimeMs = initTimeMs;
        this.rollover = rollover;
    }

    /**
     * Adjust the last registered mValue and time to the specified values without affecting the
     * sum of deltas.
     */
    public void adjust(long lastValue, long lastTimeMs) {
        this.lastValue = lastValue;
        this.lastTimeMs = lastTimeMs;
    }

    public long getAccumulatedValue() {
        return accumValue;
    }

    /**
     * return the number of msecs this accumulator has spent accumulating delta's.
     */
    public long getAccumulationPeriodMs() {
        return lastTimeMs - initTimeMs;
    }

    /**
     * @return the time the {@link #lastChangeTimeMs} was updated
     */
    public long getLastChangeTimeMs() {
        return lastChangeTimeMs;
    }

    public long getLastDelta() {
        return lastDelta;
    }

    public long getLastValue() {
        return lastValue;
    }

    /**
     * Registers the specified mValue, accumulating the calculated delta.
     *
     * @return true if mValue represents a different value (ignores timestamp changes).
     */
    public boolean registerValue(long value, long timeMs) {
        // With rollover 0xFF, last 250 and value 4, the delta is (4-250)&0xFF = 10. A value that
        // goes backwards is read as a wrap, never as a decrease.
        long delta = (value - this.lastValue) & rollover;
        lastDelta = delta;

        accumValue += delta;
        if (delta > 0) {
            lastChangeTimeMs = timeMs;
        }
        lastValue = value;
        lastTimeMs = timeMs;
        return lastDelta != 0;
    }

    /**
     * lastValue is kept, so the next delta continues from it. The accumulation period restarts at
     * the last registered time.
     */
    public void reset() {
        accumValue = 0;
        lastChangeTimeMs = initTimeMs = lastTimeMs;
    }
}
