package com.dsi.ant.plugins.antplus.pcc.defines;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public enum DeviceType {
    BIKE_POWER(11), FITNESS_EQUIPMENT(17), BLOOD_PRESSURE(18), GEOCACHE(19), ENVIRONMENT(25), WEIGHT_SCALE(119),
    HEARTRATE(120), BIKE_SPDCAD(121), BIKE_CADENCE(122), BIKE_SPD(123), STRIDE_SDM(124), CONTROLLABLE_DEVICE(16),
    UNKNOWN(-1);

    public final int mIntValue;

    DeviceType(int intValue) {
        mIntValue = intValue;
    }

    /** The ANT+ device type number. */
    public int intValue() {
        return mIntValue;
    }
}
