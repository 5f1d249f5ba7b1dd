package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;

/**
 * Tells the unit the emergency-call (ANGI) mode status (request type 10): the status byte.
 */
public class BNotifReqAngiActiveModeStatusCodec {

    public static final int TYPE = 10;

    public static Array<byte[]> encodeReqParts(int notifReqId, int status, int maxPacketSize) {
        Encoder encoder = BNotifReqCodec.encodeHeader(TYPE, notifReqId);
        encoder.uint8(status);
        return BNotifReqCodec.encodeParts(encoder, notifReqId, maxPacketSize);
    }
}
