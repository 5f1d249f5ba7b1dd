package com.ralrevio.crux.fit;

/**
 * A FIT message of any kind.
 */
public interface ICruxFitMesg {

    Iterable<ICruxFitDeveloperField> getCruxFitDeveloperFields();
}
