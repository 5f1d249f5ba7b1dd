/*
 * Decodes the elliptical part of a motion packet: a flags byte whose bit 0 announces an optional
 * speed field.
 */
package com.ralrevio.connector.packets.mam;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.ActivityType;

import unnamed.StringHelpers;

/**
 * bitfield :
 * - bit 0: Speed
 */
public class MAM_EllipticalInfo extends MAM_ActivityInfo {

    public final double speedMps;
    public final boolean hasSpeed;

    public MAM_EllipticalInfo(ActivityType activityType, Decoder decoder) {
        super(activityType);

        int info = decoder.uint8();

        hasSpeed = (info & 0x01) > 0;

        if (hasSpeed) {
            // Speed is a 16-bit fixed-point value in 1/256 units, so raw 640 gives 2.5. When speed
            // is absent the -1.0 marker is stored, so check hasSpeed first.
            speedMps = (double) decoder.uint16() / 256.0;
        } else {
            speedMps = -1.0;
        }
    }

    public double getSpeedMps() {
        return speedMps;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("MAM_EllipticalInfo [")
                .append("speedMps=").append(speedMps)
                .append("]").toString();
    }
}
