/*
 * Decodes the counting-activity part of a motion packet: a flags byte, then up to three unsigned
 * 16-bit accumulated times and a one-byte device orientation, each present only when its bit is
 * set and read in bit order. Absent times are stored as -1 and an absent orientation as null. The
 * has methods detect presence by testing for these markers instead of keeping the flags.
 */
package com.ralrevio.connector.packets.mam;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.capabilities.XMotion.DeviceOrientation;

import unnamed.StringHelpers;

/**
 * bitfield :
 * - bit 0: accumulated moving time
 * - bit 1: accumualted correct position time
 * - bit 2: accumualted wrong position time
 * - bit 3: device orientation
 */
public class MAM_XCountInfo extends MAM_ActivityInfo {

    public final int accumMovingTime_1024s;
    public final int accumCorrectPosTime_1024s;
    public final int accumIncorrectPosTime_1024s;
    public final DeviceOrientation deviceOrientation;

    public MAM_XCountInfo(ActivityType activityType, Decoder decoder) {
        super(activityType);

        int payload0 = decoder.uint8();

        // Flags are tested against masks 0x01 to 0x08, and higher bits are ignored with no bytes
        // read for them. For payload0 0x09 the decoder yields a two-byte moving time and one
        // orientation byte, and both position times become -1.
        final boolean reports_accumMovingTime = Decode.flagSet(payload0, 0x01);
        final boolean reports_accumCorrectPosTime = Decode.flagSet(payload0, 0x02);
        final boolean reports_incorrectPositioningTime = Decode.flagSet(payload0, 0x04);
        final boolean reports_deviceOrientation = Decode.flagSet(payload0, 0x08);

        // Times are stored raw, with no scaling applied.
        if (reports_accumMovingTime) {
            accumMovingTime_1024s = decoder.uint16();
        } else {
            accumMovingTime_1024s = -1;
        }

        if (reports_accumCorrectPosTime) {
            accumCorrectPosTime_1024s = decoder.uint16();
        } else {
            accumCorrectPosTime_1024s = -1;
        }

        if (reports_incorrectPositioningTime) {
            accumIncorrectPosTime_1024s = decoder.uint16();
        } else {
            accumIncorrectPosTime_1024s = -1;
        }

        if (reports_deviceOrientation) {
            // Any non-null result of fromCode counts as present in hasDeviceOrientation.
            deviceOrientation = DeviceOrientation.fromCode(decoder.uint8());
        } else {
            deviceOrientation = null;
        }
    }

    public int getAccumCorrectPosTime_1024s() {
        return accumCorrectPosTime_1024s;
    }

    public int getAccumIncorrectPosTime_1024s() {
        return accumIncorrectPosTime_1024s;
    }

    public int getAccumMovingTime_1024s() {
        return accumMovingTime_1024s;
    }

    public DeviceOrientation getDeviceOrientation() {
        return deviceOrientation;
    }

    /**
     * A uint16 read is never negative, so >= 0 separates real values, including 0, from the -1
     * marker.
     */
    public boolean hasAccumCorrectPosTime() {
        return accumCorrectPosTime_1024s >= 0;
    }

    public boolean hasAccumIncorrectPosTime() {
        return accumIncorrectPosTime_1024s >= 0;
    }

    public boolean hasAccumMovingTime() {
        return accumMovingTime_1024s >= 0;
    }

    public boolean hasDeviceOrientation() {
        return deviceOrientation != null;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("MAM_XCountInfo [")
                .append("accumMovingTime_1024s=").append(accumMovingTime_1024s).append(", ")
                .append("accumCorrectPosTime_1024s=").append(accumCorrectPosTime_1024s).append(", ")
                .append("accumIncorrectPosTime_1024s=").append(accumIncorrectPosTime_1024s).append(", ")
                .append("deviceOrientation=").append(deviceOrientation)
                .append("]").toString();
    }


}
