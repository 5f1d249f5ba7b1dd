package com.ralrevio.crux.fit;

import unnamed.Timestamp;

/**
 * A FIT segment lap message.
 */
public interface ICruxFitSegmentLapMesg {

    String getName();

    Timestamp getStartTime();

    Float getTotalTimerTime();

    String getUuid();
}
