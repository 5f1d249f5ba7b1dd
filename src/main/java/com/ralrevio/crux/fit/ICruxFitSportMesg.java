package com.ralrevio.crux.fit;

/**
 * A FIT sport message.
 */
public interface ICruxFitSportMesg {
}
