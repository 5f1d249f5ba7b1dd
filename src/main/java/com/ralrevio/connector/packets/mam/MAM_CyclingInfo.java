/*
 * Decodes the cycling part of a motion packet from a shared Decoder: one flags byte, then only the
 * fields whose bits are set, in bit order. Absent fields become null, or NOT_AVAILABLE for rider
 * position, and the has methods test for exactly those markers.
 */
package com.ralrevio.connector.packets.mam;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.capabilities.CycleMotion.RiderPosition;

import unnamed.StringHelpers;

/**
 * bitfield :
 * - bit 0: instantaneous trunk angle
 * - bit 1: instantaneous rider position
 * - bit 2: accumulated sitting time
 * - bit 3: accumulated standing time
 */
public class MAM_CyclingInfo extends MAM_ActivityInfo {

    public final Angle instantTrunkAngle;
    public final RiderPosition instantRiderPosition;
    public final Integer accumSittingTimeSec;
    public final Integer accumStandingTimeSec;


    public MAM_CyclingInfo(ActivityType activityType, Decoder decoder) {
        super(activityType);

        // The decoder is consumed sequentially, so the if blocks below must stay in bit order,
        // since swapping two would read one field's bytes as another's. For info 0x05 it reads a
        // uint16 angle and then a uint8 sitting time, three bytes after the flags.
        int info = decoder.uint8();

        // Bits above 0x08 are ignored and consume no bytes.
        boolean reports_trunkAngle = (info & 0x01) > 0;
        boolean reports_riderPositon = (info & 0x02) > 0;
        boolean reports_sittingTime = (info & 0x04) > 0;
        boolean reports_standingTime = (info & 0x08) > 0;

        if (reports_trunkAngle) {
            instantTrunkAngle = Angle.fromDegrees(decoder.uint16());
        } else {
            instantTrunkAngle = null;
        }

        if (reports_riderPositon) {
            instantRiderPosition = RiderPosition.fromCode(decoder.uint8());
        } else {
            instantRiderPosition = RiderPosition.NOT_AVAILABLE;
        }

        // Both accumulated times are read as a single unsigned byte, so they range from 0 to 255.
        if (reports_sittingTime) {
            accumSittingTimeSec = decoder.uint8();
        } else {
            accumSittingTimeSec = null;
        }

        if (reports_standingTime) {
            accumStandingTimeSec = decoder.uint8();
        } else {
            accumStandingTimeSec = null;
        }
    }

    public Integer getAccumSittingTimeSec() {
        return accumSittingTimeSec;
    }

    public Integer getAccumStandingTimeSec() {
        return accumStandingTimeSec;
    }

    public RiderPosition getInstantRiderPosition() {
        return instantRiderPosition;
    }

    public Angle getInstantTrunkAngle() {
        return instantTrunkAngle;
    }

    public boolean hasAccumSittingTime() {
        return accumSittingTimeSec != null;
    }

    public boolean hasAccumStandingTime() {
        return accumStandingTimeSec != null;
    }

    /**
     * Presence is judged by the NOT_AVAILABLE marker rather than null, so if fromCode maps a
     * reported code to NOT_AVAILABLE, that position also counts as absent.
     */
    public boolean hasInstantRiderPosition() {
        return instantRiderPosition != RiderPosition.NOT_AVAILABLE;
    }

    public boolean hasInstantTrunkAngle() {
        return instantTrunkAngle != null;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("MAM_CyclingInfo [")
                .append("instantTrunkAngle=").append(instantTrunkAngle).append(", ")
                .append("instantRiderPosition=").append(instantRiderPosition).append(", ")
                .append("accumSittingTimeSec=").append(accumSittingTimeSec).append(", ")
                .append("accumStandingTimeSec=").append(accumStandingTimeSec)
                .append("]").toString();
    }
}
