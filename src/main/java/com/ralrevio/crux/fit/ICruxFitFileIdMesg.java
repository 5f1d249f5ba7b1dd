package com.ralrevio.crux.fit;

/**
 * A FIT file id message.
 */
public interface ICruxFitFileIdMesg {
}
