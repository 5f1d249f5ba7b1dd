/*
 * Builds GET_ACTIVITY_CALIBRATION requests and decodes their responses. A request asks for one
 * numbered part of the calibration data for an activity type. The response echoes the type and
 * part, and on success it also holds the remaining bytes as that part's data. decodeRsp returns
 * null when the echoed type is unknown, and otherwise returns an immutable packet.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;

import java.util.Arrays;

import unnamed.StringHelpers;

/**
 * TXCP GET_ACTIVITY_CALIBRATION packet.<br>
 * Request:<br>
 * [1Byte] 0x15<br>
 * [1Byte] [ActivityType]<br>
 * [1Byte] [part]<br>
 */
public class TXCPR_GetActivityCalibrationPacket extends TXCPR_Packet {

    public static final Logger L = new Logger("TXCPR_GetActivityCalibrationPacket");

    /**
     * Produces 3 bytes: 0x15, the activity type code, then the part number truncated to one byte.
     */
    public static byte[] encodeReq(ActivityType activityType, int part) {
        Encoder encoder = StringHelpers.encodeUint8(0x15);
        encoder.uint8(activityType.getCode());
        encoder.uint8(part);
        return encoder.toByteArray();
    }

    /**
     * The echoed type and part are read whatever the response code is. The payload is copied only
     * on success, so a failed response has null data.
     */
    public static TXCPR_GetActivityCalibrationPacket decodeRsp(TXCP_RspCode rspCode, Decoder decoder) {
        final int activityTypeCode = decoder.uint8();

        final ActivityType activityType = ActivityType.fromCode(activityTypeCode);

        if (activityType == null) {
            L.e("decode invalid activityTypeCode", activityTypeCode);
            return null;
        }

        final int part = decoder.uint8();

        // copyRemaining takes every byte after the part number, so the payload length is set by
        // the frame length, not by a field.
        final byte[] data = rspCode.success() ? decoder.copyRemaining() : null;

        return new TXCPR_GetActivityCalibrationPacket(rspCode, activityType, part, data);
    }

    /**
     * Null when the response code was not a success.
     */
    public final byte[] data;

    public final int part;

    public final ActivityType activityType;

    public TXCPR_GetActivityCalibrationPacket(TXCP_RspCode rspCode, ActivityType activityType, int part, byte[] data) {
        super(PacketType.TXCPR_GetActivityCalibrationPacket, rspCode);
        this.activityType = activityType;
        this.part = part;
        this.data = data;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public byte[] getData() {
        return data;
    }

    public int getPart() {
        return part;
    }

    @Override
    public String toString() {
        return "TXCPR_GetActivityCalibrationPacket [" + activityType + " " + part + " " + Arrays.toString(data) + " "
                + getRspCode() + "]";
    }

}
