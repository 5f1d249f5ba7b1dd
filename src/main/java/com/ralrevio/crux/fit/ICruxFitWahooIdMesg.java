package com.ralrevio.crux.fit;

/**
 * A FIT Wahoo id message.
 */
public interface ICruxFitWahooIdMesg {
}
