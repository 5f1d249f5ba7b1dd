/*
 * Route info request under op code GET_ROUTE_INFO_REQ, carrying only a one-byte request ID.
 * encodeReq writes the op code and then the ID, while decodeReq reads just the ID and expects the
 * op code to be consumed already. BCfgPacket.create logs this op code as unexpected and returns
 * null, so incoming bytes must be passed to decodeReq directly.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

/**
 * Message requesting route info.
 */
public class BGetRouteInfoReq extends BCfgPacket {

    public static final Logger L = new Logger("BGetRouteInfoReq");

    public final int requestId;

    public BGetRouteInfoReq(int requestId) {
        super(PacketType.BGetRouteInfoReq);
        this.requestId = requestId;
    }

    /**
     * Reads one byte; any exception while reading is logged and gives null.
     */
    public static BGetRouteInfoReq decodeReq(Decoder decoder) {
        try {
            final int requestId = (int) decoder.uint8();
            return new BGetRouteInfoReq(requestId);

        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            return null;
        }
    }

    /**
     * Produces two bytes: op code 16, then the request ID that decodeReq reads back.
     */
    public static byte[] encodeReq(int requestId) {
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.GET_ROUTE_INFO_REQ);    // opCode               uint8
        encoder.uint8(requestId);                        // requestId            uint8
        return encoder.toByteArray();
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "BGetRouteInfoReq [requestId=" + requestId + "]";
    }
}
