/*
 * Capability for extreme pedal-stroke magnitudes. Listeners receive Data samples, and
 * getBikeExtremeMagnitudesData reads one on demand.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.Force;
import com.ralrevio.common.datatypes.Torque;

/**
 * Extreme angle, force and torque magnitudes of the pedal stroke.
 */
public interface BikeExtremeMagnitudes extends Capability {

    public static interface Data extends Capability.Data {

        /**
         * Each quantity has a max and a min getter, typed Angle, Force and Torque, which makes six
         * values per Data. The typed values carry their own units.
         */
        public Angle getExtremeAngleMagnitudeMax();

        public Angle getExtremeAngleMagnitudeMin();

        public Force getExtremeForceMagnitudeMax();

        public Force getExtremeForceMagnitudeMin();

        public Torque getExtremeTorqueMagnitudeMax();

        public Torque getExtremeTorqueMagnitudeMin();
    }

    public static interface Listener {

        public void onBikeExtremeMagnitudesData(BikeExtremeMagnitudes.Data data);
    }

    public void addListener(BikeExtremeMagnitudes.Listener listener);

    public void removeListener(BikeExtremeMagnitudes.Listener listener);

    public BikeExtremeMagnitudes.Data getBikeExtremeMagnitudesData();
}
