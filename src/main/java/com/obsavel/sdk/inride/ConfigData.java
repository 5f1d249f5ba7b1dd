/*
 * Plain holder for a flywheel flag, a spindown time and an update-rate enum.
 */
package com.obsavel.sdk.inride;

public class ConfigData {
    public enum SensorUpdateRate {
        Millis1000,
        Millis500,
        Millis250;
    }

    public boolean proFlywheel;
    public double currentSpindownTime;
}
