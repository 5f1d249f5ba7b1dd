/*
 * Builds the one-byte GET_ACTIVITY_TYPE request and decodes the response's activity-type byte. An
 * unknown type code is logged, and decodeRsp then returns null instead of a packet.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;

/**
 * TXCP GET_ACTIVITY_TYPE response packet.<br>
 * Request: [1Byte] 0x0B<br>
 * Response: [1Byte] Activity Type
 */
public class TXCPR_GetActivityTypePacket extends TXCPR_Packet {

    public static final Logger L = new Logger("TXCPR_GetActivityTypePacket");

    public static byte encodeReq() {
        return 0x0B;
    }

    /**
     * The type byte is read whatever rspCode is, so even a failed response must carry it.
     */
    public static TXCPR_GetActivityTypePacket decodeRsp(TXCP_RspCode rspCode, Decoder decoder) {
        final int activityTypeCode = decoder.uint8();
        
        final ActivityType activityType = ActivityType.fromCode(activityTypeCode);
        
        // A null result means the code has no ActivityType; callers must handle a null packet.
        if (activityType == null) {
            L.e("decodeRsp invalid activityTypeCode", activityTypeCode);
            return null;
        }
        
        return new TXCPR_GetActivityTypePacket(rspCode, activityType);
    }
    
    public final ActivityType activityType;

    public TXCPR_GetActivityTypePacket(TXCP_RspCode rspCode, ActivityType activityType) {
        super(PacketType.TXCPR_GetActivityTypePacket, rspCode);
        this.activityType = activityType;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    @Override
    public String toString() {
        return "TXCPR_GetActivityTypePacket [" + activityType + " " + getRspCode() + "]";
    }

}
