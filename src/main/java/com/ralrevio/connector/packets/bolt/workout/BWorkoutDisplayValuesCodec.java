/*
 * Sends a display values buffer to the unit as a blob and reads the reply. The buffer goes out in
 * OP_DISPLAY_VALUES parts, with OP_DISPLAY_VALUES_LAST on the final one. BWorkoutPacket.create
 * routes OP_DISPLAY_VALUES_RSP to decodeRsp, which wraps the standard blob response in an Rsp.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;

/**
 * Values for the unit's workout display: a blob (id = request id) the unit answers with a
 * standard blob response (StdBlobReceiver).
 */
public class BWorkoutDisplayValuesCodec {

    public static Array<byte[]> encodeSendValuesReqPackets(int requestId, byte[] buffer, int maxPacketSize) {
        // The buffer is sent as given, so its layout is up to the caller. The blob id keeps only
        // the low byte of requestId.
        return BlobUtils.encodeBlobToPackets(buffer, requestId & 0xFF, 0, BWorkoutPacket.OP_DISPLAY_VALUES,
                BWorkoutPacket.OP_DISPLAY_VALUES_LAST, maxPacketSize);
    }

    public static Rsp decodeRsp(Decoder decoder) {
        StdBlobRsp stdBlobRsp = StdBlobReceiver.decodeStdBlobRsp(decoder);
        // If StdBlobReceiver cannot decode the reply, it returns null, and BWorkoutPacket.create
        // then returns null as well.
        return stdBlobRsp != null ? new Rsp(stdBlobRsp) : null;
    }

    /**
     * Packet type BWorkoutDisplayValuesPacket. It carries only the unit's standard blob response.
     */
    public static class Rsp extends BWorkoutPacket {

        public final StdBlobRsp stdBlobRsp;

        public Rsp(StdBlobRsp stdBlobRsp) {
            super(PacketType.BWorkoutDisplayValuesPacket);
            this.stdBlobRsp = stdBlobRsp;
        }

        public StdBlobRsp getStdBlobRsp() {
            return stdBlobRsp;
        }

        @Override
        public String toString() {
            return "BWorkoutDisplayValuesCodec.Rsp [" + stdBlobRsp + "]";
        }
    }
}
