/*
 * Stand-in for the CrystalRangeSeekbar library's listener (com.crystal:crystalrangeseekbar is not
 * served): told the selected range whenever it changes.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
