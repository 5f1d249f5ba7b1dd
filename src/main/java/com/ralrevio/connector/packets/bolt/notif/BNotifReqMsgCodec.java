package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;

/**
 * A call or message notification: type, id and the message text (UTF-8, null-terminated; empty
 * when there is none).
 */
public class BNotifReqMsgCodec {

    public static Array<byte[]> encodeReqParts(int notifReqType, int notifReqId, String notifReqMessage, int maxPacketSize) {
        Encoder encoder = BNotifReqCodec.encodeHeader(notifReqType, notifReqId);
        encoder.stringWithNull(notifReqMessage != null ? notifReqMessage : "");
        return BNotifReqCodec.encodeParts(encoder, notifReqId, maxPacketSize);
    }
}
