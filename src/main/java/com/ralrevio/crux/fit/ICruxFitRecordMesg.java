package com.ralrevio.crux.fit;

/**
 * A FIT record message; positions in semicircles.
 */
public interface ICruxFitRecordMesg {

    Integer getPositionLat();

    Integer getPositionLong();

    /** The record time in ms since 1970. */
    long getTimeMs();
}
