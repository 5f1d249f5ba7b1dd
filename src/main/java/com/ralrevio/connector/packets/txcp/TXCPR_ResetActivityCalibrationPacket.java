/*
 * Builds the request that resets an activity's calibration and decodes the device's reply. The
 * request is op code 23 followed by the activity type's code as one byte. The reply body echoes
 * one activity type byte, which decodeRsp maps back to an ActivityType.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;

import unnamed.StringHelpers;

public class TXCPR_ResetActivityCalibrationPacket extends TXCPR_Packet {

    public static final Logger L = new Logger("TXCPR_ResetActivityCalibrationPacket");

    public static byte[] encodeReq(ActivityType activityType) {
        Encoder encoder = StringHelpers.encoderWithOpCode(23);
        encoder.uint8(activityType.getCode());
        return encoder.toByteArray();
    }

    /**
     * The echoed type is read whatever rspCode says. An unknown code is logged and yields null,
     * which TXCPR_Packet.create passes straight back to its caller.
     */
    public static TXCPR_ResetActivityCalibrationPacket decodeRsp(TXCP_RspCode rspCode, Decoder decoder) {
        int activityTypeCode = decoder.uint8();
        final ActivityType activityType = ActivityType.fromCode(activityTypeCode);
        if (activityType == null) {
            L.e("decodeRsp invalid activityTypeCode", activityTypeCode);
            return null;
        }

        return new TXCPR_ResetActivityCalibrationPacket(rspCode, activityType);
    }

    /**
     * Never null when built by decodeRsp.
     */
    public final ActivityType activityType;

    public TXCPR_ResetActivityCalibrationPacket(TXCP_RspCode rspCode, ActivityType activityType) {
        super(PacketType.TXCPR_ResetActivityCalibrationPacket, rspCode);
        this.activityType = activityType;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    @Override
    public String toString() {
        return "TXCPR_ResetActivityCalibrationPacket [" + activityType + " " + getRspCode() + "]";
    }
}
