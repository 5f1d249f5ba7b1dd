package com.ralrevio.crux.fit;

/**
 * A FIT heart rate zone message.
 */
public interface ICruxFitHrZoneMesg {
}
