package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;

/**
 * Tells the unit an emergency call was placed (request type 7): to whom, name and number
 * (UTF-8, null-terminated).
 */
public class BNotifReqAngiCallSentCodec {

    public static final int TYPE = 7;

    public static Array<byte[]> encodeReqParts(int notifReqId, String sentCallDisplayName, String sentCallPhoneNumber,
                                               int maxPacketSize) {
        Encoder encoder = BNotifReqCodec.encodeHeader(TYPE, notifReqId);
        encoder.stringWithNull(sentCallDisplayName != null ? sentCallDisplayName : "");
        encoder.stringWithNull(sentCallPhoneNumber != null ? sentCallPhoneNumber : "");
        return BNotifReqCodec.encodeParts(encoder, notifReqId, maxPacketSize);
    }
}
