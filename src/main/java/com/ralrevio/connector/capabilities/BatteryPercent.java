/*
 * Battery-level capability. Listeners get BatteryPercent.Data updates, and getBatteryPercentData
 * reads one on demand.
 */
package com.ralrevio.connector.capabilities;

/**
 * Battery level of a sensor in percent.
 */
public interface BatteryPercent extends Capability {

    public static interface Data extends Capability.Data {

        /**
         * The level as a whole number of percent.
         */
        public int getBatteryPercent();
    }

    public static interface Listener {

        public void onBatteryPercentData(BatteryPercent.Data data);
    }

    public void addListener(BatteryPercent.Listener listener);

    public void removeListener(BatteryPercent.Listener listener);

    public BatteryPercent.Data getBatteryPercentData();
}
