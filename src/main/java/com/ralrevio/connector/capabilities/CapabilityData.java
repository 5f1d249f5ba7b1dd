/*
 * Base holder for capability readings. The millisecond timestamp is fixed at construction.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.TimeInstant;

import java.text.DecimalFormat;

/** base Capability.Data */
public class CapabilityData implements Capability.Data {

    /**
     * Keeps two digits after the decimal point and drops a leading zero, so 0.5 formats as ".50".
     */
    public static final DecimalFormat sDecimalFormat = new DecimalFormat("#.00");

    public final long timeMs;

    public TimeInstant time; // deprecated, getTime() falls back to timeMs when null

    public CapabilityData(long timeMs) {
        this.timeMs = timeMs;
    }

    @Deprecated
    @Override
    public TimeInstant getTime() {
        return (time != null) ?
                time :
                TimeInstant.fromMs(timeMs);
    }

    @Override
    public long getTimeMs() {
        return timeMs;
    }
}
