package com.ralrevio.crux.fit;

/**
 * A FIT session message.
 */
public interface ICruxFitSessionMesg {
}
