package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

/**
 * The list of the phone's emergency-call (ANGI) sensors sent to the unit: a blob (id = request
 * id, op codes ANGI_STATUS_LIST / ANGI_STATUS_LIST_LAST) of entries, each sensor id (uint16),
 * display name (UTF-8, null-terminated), battery percent (uint8), RSSI (sint8) and connection
 * state code (uint8).
 */
public class BAngiStatusListPacket extends BSensorPacket implements IBlobPacket {

    /** Packet type: the next free number after those Packet.PacketType lists. */
    public static final int PACKET_TYPE = 324;

    public final IBlobPacket blobPacket;

    public BAngiStatusListPacket(IBlobPacket blobPacket) {
        super(PACKET_TYPE);
        this.blobPacket = blobPacket;
    }

    public static BAngiStatusListPacket decodeReqPart(Decoder decoder, boolean last) {
        IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, true, last);
        return blobPacket != null ? new BAngiStatusListPacket(blobPacket) : null;
    }

    public static Array<byte[]> encodeReqParts(int requestId, Array<BoltSensor.BAngiStatus> angiStatuses, int maxPacketSize) {
        Encoder encoder = new Encoder();
        for (BoltSensor.BAngiStatus status : angiStatuses) {
            encoder.uint16(status.getSensorId());
            encoder.stringWithNull(status.getDisplayName() != null ? status.getDisplayName() : "");
            encoder.uint8(status.getBatteryPercent());
            encoder.uint8(status.getRssi() & 0xFF);
            encoder.uint8(status.getConnectionState().getCode());
        }
        return BlobUtils.encodeBlobToPackets(encoder.toByteArray(), requestId & 0xFF, 0, BSensorPacket.OpCode.ANGI_STATUS_LIST,
                BSensorPacket.OpCode.ANGI_STATUS_LIST_LAST, maxPacketSize);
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
        return "BAngiStatusListPacket [" + blobPacket + "]";
    }
}
