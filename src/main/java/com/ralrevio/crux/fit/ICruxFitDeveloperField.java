package com.ralrevio.crux.fit;

/**
 * A developer field of a FIT message.
 */
public interface ICruxFitDeveloperField {
}
