package com.ralrevio.crux.fit;

import unnamed.Sport;

/**
 * A FIT course message.
 */
public interface ICruxFitCourseMesg {

    Sport getSport();

    String getName();
}
