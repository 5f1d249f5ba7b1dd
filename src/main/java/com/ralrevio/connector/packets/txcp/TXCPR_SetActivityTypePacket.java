/*
 * Builds the set-activity-type request and decodes the device's reply, which names the type that
 * was asked for and the one the device reports as actual, per the struct above. The request is op
 * code 12 followed by the type code byte. decodeRsp reads the two type bytes in order and maps
 * each to an ActivityType. The constructor keeps both, so callers can compare them.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;

import unnamed.StringHelpers;

/**
 * typedef TXCP_code_uint8_t TXCP_activitytype_uint8_t;
 * 
 * typedef struct {
 * 	TXCP_activitytype_uint8_t requested_activity_type;
 * 	TXCP_activitytype_uint8_t actual_activity_type;
 * } TXCP_response_SetActivityType_t;
 * 
 */
public class TXCPR_SetActivityTypePacket extends TXCPR_Packet {

    public static final Logger L = new Logger("TXCPR_SetActivityTypePacket");

    public static byte[] encodeReq(ActivityType activityType) {
        Encoder encoder = StringHelpers.encoderWithOpCode(12);
        encoder.uint8(activityType.getCode());
        return encoder.toByteArray();
    }

    /**
     * Returns null if either byte is an unknown type code, logging which one failed. The body is
     * read even when rspCode is not Success.
     */
    public static TXCPR_SetActivityTypePacket decodeRsp(TXCP_RspCode rspCode, Decoder decoder) {
        int requestedActivityTypeCode = decoder.uint8();
        final ActivityType requestedActivityType = ActivityType.fromCode(requestedActivityTypeCode);
        if (requestedActivityType == null) {
            L.e("decodeRsp invalid requestedActivityTypeCode", requestedActivityTypeCode);
            return null;
        }

        // Only reached once the requested type is valid, so a bad first byte leaves the second
        // unread.
        int actualActivityTypeCode = decoder.uint8();
        final ActivityType actualActivityType = ActivityType.fromCode(actualActivityTypeCode);
        if (actualActivityType == null) {
            L.e("decodeRsp invalid actualActivityTypeCode", actualActivityTypeCode);
            return null;
        }

        return new TXCPR_SetActivityTypePacket(rspCode, requestedActivityType, actualActivityType);
    }

    /**
     * Echo of the type the request asked for.
     */
    public final ActivityType requestedActivityType;

    /**
     * Type the device reports as actual; compare it with requestedActivityType to see whether the
     * device applied the request.
     */
    public final ActivityType actualActivityType;

    public TXCPR_SetActivityTypePacket(TXCP_RspCode rspCode, ActivityType requestedActivityType,
            ActivityType actualActivityType) {
        super(PacketType.TXCPR_SetActivityTypePacket, rspCode);
        this.requestedActivityType = requestedActivityType;
        this.actualActivityType = actualActivityType;
    }

    public ActivityType getActualActivityType() {
        return actualActivityType;
    }

    public ActivityType getRequestedActivityType() {
        return requestedActivityType;
    }

    @Override
    public String toString() {
        return "TXCPR_SetActivityTypePacket [" + "req=" + requestedActivityType + " " + "act=" + actualActivityType
                + " " + getRspCode() + "]";
    }
}
