/*
 * Dead-spot angle capability. Listeners receive Data with the top and bottom angles, and the
 * getter reads one on demand.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Angle;

/**
 * Top and bottom dead-spot angles of the pedal stroke.
 */
public interface BikeDeadSpotAngles extends Capability {

    public static interface Data extends Capability.Data {

        /**
         * Both angles use the shared Angle type rather than a bare number, so the unit travels
         * with the value.
         */
        public Angle getBottomDeadSpotAngle();

        public Angle getTopDeadSpotAngle();
    }

    public static interface Listener {

        public void onBikeDeadSpotAnglesData(BikeDeadSpotAngles.Data data);
    }

    public void addListener(BikeDeadSpotAngles.Listener listener);

    public void removeListener(BikeDeadSpotAngles.Listener listener);

    public BikeDeadSpotAngles.Data getBikeDeadSpotAnglesData();
}
