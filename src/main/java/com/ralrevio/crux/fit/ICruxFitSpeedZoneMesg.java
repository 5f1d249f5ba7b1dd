package com.ralrevio.crux.fit;

/**
 * A FIT speed zone message.
 */
public interface ICruxFitSpeedZoneMesg {
}
