package com.ralrevio.crux.fit;

/**
 * A FIT workout message.
 */
public interface ICruxFitWorkoutMesg {
}
