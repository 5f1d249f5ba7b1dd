/*
 * Declares control of a fan. Each send command returns a boolean, and outcomes come back through
 * Listener callbacks that carry an int status. The getters return boxed values, so any of them may
 * be null. onConfiguration reports the four heart-rate ceilings and both fan speed bounds in one
 * call, matching the six arguments of sendSetConfiguration.
 */
package com.ralrevio.connector.capabilities;

/**
 * Fan control of a Headwind smart fan.
 */
public interface Headwind extends Capability {

    public static interface Listener {

        public void onConfiguration(int status, Integer hrCeiling1, Integer hrCeiling2, Integer hrCeiling3, Integer hrCeiling4, Integer fanSpeedMin, Integer fanSpeedMax);

        public void onConfigurationReset(boolean success);

        public void onFanSpeedPercent(int status, Double fanSpeedPercent);

        public void onMode(int status, Integer mode);
    }

    public void addListener(Headwind.Listener listener);

    public void removeListener(Headwind.Listener listener);

    public Integer getFanSpeedMax();

    public Integer getFanSpeedMin();

    public Double getFanSpeedPercent();

    public Integer getHrCeiling1();

    public Integer getHrCeiling2();

    public Integer getHrCeiling3();

    public Integer getHrCeiling4();

    public Integer getMode();

    public boolean sendGetConfiguration();

    public boolean sendGetFanSpeedPercent();

    public boolean sendGetMode();

    public boolean sendResetConfiguration();

    public boolean sendSetConfiguration(Integer hrCeiling1, Integer hrCeiling2, Integer hrCeiling3, Integer hrCeiling4, Integer fanSpeedMin, Integer fanSpeedMax);

    /**
     * Takes a primitive double, so unlike the boxed configuration arguments it cannot be passed
     * null.
     */
    public boolean sendSetFanSpeedPercent(double fanSpeedPercent);

    public boolean sendSetMode(int mode);
}
