/*
 * Pedal smoothness capability. Listeners receive Data samples, and the getter reads one on demand.
 */
package com.ralrevio.connector.capabilities;

/**
 * Pedal smoothness, left, right or combined.
 */
public interface BikePedalSmoothness extends Capability {

    public static interface Data extends Capability.Data {

        public float getPedalSmoothnessCombinedPercent();

        public float getPedalSmoothnessLeftPercent();

        public float getPedalSmoothnessRightPercent();

        /**
         * Flags a combined system. The combined, left and right percents are separate getters on
         * the same Data.
         */
        public boolean isCombinedSystem();
    }

    public static interface Listener {

        public void onBikePedalSmoothnessData(BikePedalSmoothness.Data data);
    }

    public void addListener(BikePedalSmoothness.Listener listener);

    public void removeListener(BikePedalSmoothness.Listener listener);

    public BikePedalSmoothness.Data getBikePedalSmoothnessData();
}
