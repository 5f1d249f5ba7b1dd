/*
 * Plan ID request under op code GET_PLAN_ID_REQ, carrying only a one-byte request ID. encodeReq
 * writes the op code and then the ID, while decodeReq reads just the ID, so its decoder must
 * already be past the op code. BCfgPacket.create logs this op code as unexpected and returns null,
 * so incoming bytes have to go to decodeReq directly.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

/**
 * Message requesting the plan ID.
 */
public class BGetPlanIdReq extends BCfgPacket {
    public static final Logger L = new Logger("BGetPlanIdReq");

    public final int requestId;

    public BGetPlanIdReq(int requestId) {
        super(PacketType.BGetPlanIdReq);
        this.requestId = requestId;
    }

    /**
     * Any exception while reading the byte is logged and gives null.
     */
    public static BGetPlanIdReq decodeReq(Decoder decoder) {
        try {
            final int requestId = (int) decoder.uint8();
            return new BGetPlanIdReq(requestId);

        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            return null;
        }
    }

    /**
     * Produces two bytes: op code 20, then the request ID.
     */
    public static byte[] encodeReq(int requestId) {
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.GET_PLAN_ID_REQ);    // opCode               uint8
        encoder.uint8(requestId);                    // requestId            uint8
        return encoder.toByteArray();
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "BGetPlanIdReq [requestId=" + requestId + "]";
    }
}
