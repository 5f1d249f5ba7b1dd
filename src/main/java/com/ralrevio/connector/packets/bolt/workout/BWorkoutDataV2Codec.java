/*
 * Wraps each part of the unit's V2 workout data blob as a packet. BWorkoutPacket.create calls
 * decodePart for OP_DATA_V2 and OP_DATA_V2_LAST, passing last as true only for the latter.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

/**
 * The unit's workout data (V2), a blob whose id is the request id (CruxBoltWorkoutData.decode).
 */
public class BWorkoutDataV2Codec {

    public static BWorkoutDataV2Part decodePart(Decoder decoder, boolean last) {
        IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, true, last);
        // An unreadable part gives null instead of a packet.
        return blobPacket != null ? new BWorkoutDataV2Part(blobPacket) : null;
    }

    /**
     * This class does not implement IBlobPacket, so callers get the part through getBlobPacket.
     */
    public static class BWorkoutDataV2Part extends BWorkoutPacket {

        public final IBlobPacket blobPacket;

        public BWorkoutDataV2Part(IBlobPacket blobPacket) {
            super(PacketType.BWorkoutDataV2Part);
            this.blobPacket = blobPacket;
        }

        public IBlobPacket getBlobPacket() {
            return blobPacket;
        }

        @Override
        public String toString() {
            return "BWorkoutDataV2Part [" + blobPacket + "]";
        }
    }
}
