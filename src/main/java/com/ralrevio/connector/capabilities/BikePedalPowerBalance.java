/*
 * Pedal power balance capability, with listener updates and an on-demand getter.
 */
package com.ralrevio.connector.capabilities;

/**
 * Left/right pedal power balance.
 */
public interface BikePedalPowerBalance extends Capability {

    /**
     * Extends BikePower.Data rather than Capability.Data, so a balance sample also carries every
     * power and work getter.
     */
    public static interface Data extends BikePower.Data {

        public float getPedalPowerBalancePercent();
    }

    public static interface Listener {

        public void onBikePedalPowerBalanceData(BikePedalPowerBalance.Data data);
    }

    public void addListener(BikePedalPowerBalance.Listener listener);

    public void removeListener(BikePedalPowerBalance.Listener listener);

    public BikePedalPowerBalance.Data getBikePedalPowerBalanceData();
}
