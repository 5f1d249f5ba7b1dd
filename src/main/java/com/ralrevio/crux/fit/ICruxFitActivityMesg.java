package com.ralrevio.crux.fit;

/**
 * A FIT activity message.
 */
public interface ICruxFitActivityMesg {
}
