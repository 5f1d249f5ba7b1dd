package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.bolt.BPacket;

/**
 * Packets of the ELEMNT notification characteristic. Notification requests and the unit's events
 * are blobs (BlobUtils): each part is an op code (REQ/EVENT, or REQ_LAST/EVENT_LAST for the last
 * part), the blob id, a sequence number and data. A request's blob holds its type (uint8), its id
 * (uint16) and the type's data; the unit answers with RSP, the request id (uint16) and a result
 * (uint8, 0 success). Request types: 0 call incoming, 1 call answered, 2 call ended, 3 message
 * received, 4 call missed, 7 to 11 emergency-call (ANGI) requests.
 */
public abstract class BNotifPacket extends BPacket {

    public static final Logger L = new Logger("BNotifPacket");

    public static final int OP_REQ = 0;
    public static final int OP_REQ_LAST = 1;
    public static final int OP_RSP = 2;
    public static final int OP_EVENT = 3;
    public static final int OP_EVENT_LAST = 4;

    public BNotifPacket(int packetType) {
        super(packetType);
    }

    public static BNotifPacket create(Decoder decoder) {
        int opCode = decoder.uint8();
        switch (opCode) {
            case OP_RSP:
                return BNotifReqCodec.decodeRsp(decoder);
            case OP_EVENT:
            case OP_EVENT_LAST:
                return BNotifEventCodec.decodeReqPart(decoder, opCode == OP_EVENT_LAST);
            default:
                L.e("create unexpected op code", opCode);
                return null;
        }
    }
}
