package com.ralrevio.common.test.valuegenerators;

/**
 * A value y for each x, to feed simulated sensors.
 */
public interface IValueGenerator {

    double get(double x);
}
