/*
 * Per-pedal power contribution capability, with listener updates and an on-demand getter.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Power;

/**
 * Power contributed by the left and the right pedal.
 */
public interface BikePedalPowerContribution extends Capability {

    /**
     * Extends BikePedalPowerBalance.Data, so each sample also has the balance percent and, through
     * that, the BikePower getters.
     */
    public static interface Data extends BikePedalPowerBalance.Data {

        /**
         * Each side comes both as a Power value and as a float percent.
         */
        public Power getLeftPedalPowerContribution();

        public float getLeftPedalPowerContributionPercent();

        public Power getRightPedalPowerContribution();

        public float getRightPedalPowerContributionPercent();
    }

    public static interface Listener {

        public void onBikePedalPowerContributionData(BikePedalPowerContribution.Data data);
    }

    public void addListener(BikePedalPowerContribution.Listener listener);

    public void removeListener(BikePedalPowerContribution.Listener listener);

    public BikePedalPowerContribution.Data getBikePedalPowerContributionData();
}
