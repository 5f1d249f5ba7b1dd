package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;

/**
 * Tells the unit an emergency call will be placed (request type 8): when, in seconds since the
 * epoch (uint32).
 */
public class BNotifReqAngiCallImminentCodec {

    public static final int TYPE = 8;

    public static Array<byte[]> encodeReqParts(int notifReqId, int maxPacketSize, long epochSeconds) {
        Encoder encoder = BNotifReqCodec.encodeHeader(TYPE, notifReqId);
        encoder.uint32(epochSeconds);
        return BNotifReqCodec.encodeParts(encoder, notifReqId, maxPacketSize);
    }
}
