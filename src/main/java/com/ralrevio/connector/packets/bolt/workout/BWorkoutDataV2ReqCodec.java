package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.crux.codecs.bolt.CruxBoltWorkoutDataReq;

/**
 * Requests workout data (V2): the request's crux encoding as a blob whose id is the request id.
 */
public class BWorkoutDataV2ReqCodec {

    public static Array<byte[]> encodeReqParts(int requestId, CruxBoltWorkoutDataReq request, int maxPacketSize) {
        return BlobUtils.encodeBlobToPackets(request.encode(), requestId & 0xFF, 0, BWorkoutPacket.OP_DATA_V2_REQ,
                BWorkoutPacket.OP_DATA_V2_REQ_LAST, maxPacketSize);
    }
}
