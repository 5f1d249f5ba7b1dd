/*
 * Turns the unit's notification events into packets and values. BNotifPacket.create reads the
 * EVENT or EVENT_LAST op code and hands the rest to decodeReqPart, which wraps the part that
 * BlobUtils reads in a ReqPart. Because ReqPart is both a BNotifPacket and an IBlobPacket, it
 * travels as a packet and can still be handled as a blob part. Once the parts form a whole IBlob,
 * decodeReq reads the event type from it.
 */
package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

/**
 * Events the unit sends (blobs, see BNotifPacket): the event type (uint8; 1 cancel the emergency
 * call) and its data.
 */
public class BNotifEventCodec {

    public static ReqPart decodeReqPart(Decoder decoder, boolean last) {
        IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, true, last);
        // A part BlobUtils cannot read comes back as null, so BNotifPacket.create also returns
        // null for it.
        return blobPacket != null ? new ReqPart(blobPacket) : null;
    }

    /** Null for an empty blob. */
    public static Req decodeReq(IBlob blob) {
        byte[] data = blob.getData();
        if (data == null || data.length == 0) {
            return null;
        }
        // Only the first byte is read and any further data is ignored. The & 0xFF keeps the type
        // in 0..255, so a byte of -1 gives 255, not -1.
        return new Req(data[0] & 0xFF);
    }

    public static class Req {

        public final int notifEventType;

        public Req(int notifEventType) {
            this.notifEventType = notifEventType;
        }

        public int getNotifEventType() {
            return notifEventType;
        }
    }

    /**
     * Packet type BNotifEventPacket. Every IBlobPacket method forwards to the wrapped part, so the
     * sequence, last flag and data are exactly those BlobUtils decoded.
     */
    public static class ReqPart extends BNotifPacket implements IBlobPacket {

        public final IBlobPacket blobPacket;

        public ReqPart(IBlobPacket blobPacket) {
            super(PacketType.BNotifEventPacket);
            this.blobPacket = blobPacket;
        }

        @Override
        public Integer getBlobId() {
            return blobPacket.getBlobId();
        }

        @Override
        public byte[] getData() {
            return blobPacket.getData();
        }

        @Override
        public int getSequence() {
            return blobPacket.getSequence();
        }

        @Override
        public boolean isLast() {
            return blobPacket.isLast();
        }

        @Override
        public String toString() {
            return "BNotifEventCodec.ReqPart [" + blobPacket + "]";
        }
    }
}
