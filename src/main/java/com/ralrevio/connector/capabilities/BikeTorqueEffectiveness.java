/*
 * Torque effectiveness capability, with listener updates and an on-demand getter.
 */
package com.ralrevio.connector.capabilities;

/**
 * Torque effectiveness of the left and the right pedal.
 */
public interface BikeTorqueEffectiveness extends Capability {

    public static interface Data extends Capability.Data {

        /**
         * Left and right come as separate float percents, one getter per side.
         */
        public float getTorqueEffectivenessLeftPercent();

        public float getTorqueEffectivenessRightPercent();
    }

    public static interface Listener {

        public void onBikeTorqueEffectivenessData(BikeTorqueEffectiveness.Data data);
    }

    public void addListener(BikeTorqueEffectiveness.Listener listener);

    public void removeListener(BikeTorqueEffectiveness.Listener listener);

    public BikeTorqueEffectiveness.Data getBikeTorqueEffectivenessData();
}
