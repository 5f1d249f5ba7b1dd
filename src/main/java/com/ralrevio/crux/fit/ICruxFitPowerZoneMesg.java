package com.ralrevio.crux.fit;

/**
 * A FIT power zone message.
 */
public interface ICruxFitPowerZoneMesg {
}
