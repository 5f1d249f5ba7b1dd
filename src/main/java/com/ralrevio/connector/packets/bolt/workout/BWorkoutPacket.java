package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.bolt.BPacket;

/**
 * Packets of the ELEMNT workout characteristic: an op code, then its fields. Blobs (data V2,
 * deletions, display values, samples) are split into parts with BlobUtils, a "mid" op code for
 * every part but the last. The op codes the tree's codecs write are kept (0 get status, 3 start
 * transfer, 4 stop transfer, 5/6 samples, 15 set status); the others are numbered after them.
 */
public abstract class BWorkoutPacket extends BPacket {

    public static final Logger L = new Logger("BWorkoutPacket");

    public static final int OP_GET_STATUS = 0;
    public static final int OP_START_TRANSFER = 3;
    public static final int OP_STOP_TRANSFER = 4;
    public static final int OP_SAMPLES = 5;
    public static final int OP_SAMPLES_LAST = 6;
    public static final int OP_DATA_V1 = 7;
    public static final int OP_DELETIONS = 8;
    public static final int OP_DELETIONS_LAST = 9;
    public static final int OP_DELETIONS_RSP = 10;
    public static final int OP_DISPLAY_VALUES = 11;
    public static final int OP_DISPLAY_VALUES_LAST = 12;
    public static final int OP_DISPLAY_VALUES_RSP = 13;
    public static final int OP_REMOTE_CMD_EVENT = 14;
    public static final int OP_SET_STATUS = 15;
    public static final int OP_DATA_V2_REQ = 16;
    public static final int OP_DATA_V2_REQ_LAST = 17;
    public static final int OP_DATA_V2 = 18;
    public static final int OP_DATA_V2_LAST = 19;

    /** Requests (decoded on the unit's side): no helper handles them, so they have no type. */
    public BWorkoutPacket() {
        super(-1);
    }

    public BWorkoutPacket(int packetType) {
        super(packetType);
    }

    public static BWorkoutPacket create(Decoder decoder) {
        int opCode = decoder.uint8();
        switch (opCode) {
            case OP_GET_STATUS:
                return BWorkoutStatusCodec.decodeGetRsp(decoder);
            case OP_SET_STATUS:
                return BWorkoutStatusCodec.decodeSetRsp(decoder);
            case OP_START_TRANSFER:
                return BWorkoutStartTransferPacket.decodeRsp(decoder);
            case OP_STOP_TRANSFER:
                return BWorkoutStopTransferPacket.decodeRsp(decoder);
            case OP_SAMPLES:
            case OP_SAMPLES_LAST:
                return BWorkoutSampleCodec.decodeWorkoutSamplePacket(decoder, opCode == OP_SAMPLES_LAST);
            case OP_DATA_V1:
                return BWorkoutDataV1Codec.decodeRsp(decoder);
            case OP_DATA_V2:
            case OP_DATA_V2_LAST:
                return BWorkoutDataV2Codec.decodePart(decoder, opCode == OP_DATA_V2_LAST);
            case OP_DELETIONS:
            case OP_DELETIONS_LAST:
                return BWorkoutDeletionsCodec.decodeReqPart(decoder, opCode == OP_DELETIONS_LAST);
            case OP_DELETIONS_RSP:
                return BWorkoutDeletionsCodec.decodeRsp(decoder);
            case OP_DISPLAY_VALUES_RSP:
                return BWorkoutDisplayValuesCodec.decodeRsp(decoder);
            case OP_REMOTE_CMD_EVENT:
                return new BRemoteWorkoutCmdEventPacket(decoder.uint8());
            default:
                L.e("create unexpected op code", opCode);
                return null;
        }
    }
}
