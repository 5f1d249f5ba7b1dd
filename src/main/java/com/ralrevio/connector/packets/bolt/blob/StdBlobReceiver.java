/*
 * Sorts blob packets by request id, giving each id its own BlobReceiver that reassembles fragments
 * and reports back. Raw packets enter through addPacket, are parsed with a leading request id, and
 * go to the receiver for that id, which is created on first use. When a receiver finishes through
 * success, a decode error or an out-of-sequence packet, onComplete may send an encoded response
 * and then drops the receiver. The static helpers encode and decode that response.
 */
package com.ralrevio.connector.packets.bolt.blob;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;

public abstract class StdBlobReceiver {

    public static final String TAG = "StdBlobReceiver";

    /**
     * This class reads and writes the receiver map only inside synchronized (ML) blocks.
     */
    public static class MustLock {
        private MustLock() {}

        public final SparseArray<MyBlobReceiver> receivers = new SparseArray<>();
    }

    public final MustLock ML = new MustLock();

    /**
     * When null, no response is ever sent; otherwise it is the first byte of every response.
     */
    public final Integer mRspOpCode;

    public StdBlobReceiver() {
        mRspOpCode = null;
    }

    public StdBlobReceiver(int rspOpCode) {
        mRspOpCode = rspOpCode;
    }

    public void sendRsp(byte[] rspBytes) {}

    public void onPacket(int requestId) {}

    public abstract StdBlobResult onBlob(int requestId, int packetCount, IBlob blob);

    public abstract String TAG();

    private void checkSendRsp(int requestId, int packetCount, StdBlobResult blobResult) {
        if (mRspOpCode != null) {
            byte[] rspBytes = encodeStdBlobRsp(mRspOpCode, requestId, packetCount,
                    blobResult.getStdBlobResultCode(), blobResult.getCustomBytes());
            sendRsp(rspBytes);
        }
    }

    /**
     * Expects the request id as the first byte and the sequence as the second, with the rest as
     * payload. Returns false when parsing fails.
     */
    public boolean addPacket(Decoder decoder, boolean lastPacket) {
        final IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, true, lastPacket);
        if (blobPacket == null) {
            Log.e(TAG(), "addPacket decodePacketFromRaw FAILED");
            return false;
        }

        return addPacket(blobPacket);
    }

    public boolean addPacket(IBlobPacket blobPacket) {
        final Integer requestId = blobPacket.getBlobId();
        if (requestId == null) {
            Log.e(TAG(), "addPacket id null");
            return false;
        }

        MyBlobReceiver blobReceiver;

        // The lock covers only the lookup and insertion; the packet itself is added outside it.
        synchronized (ML) {
            blobReceiver = ML.receivers.get(requestId);
            if (blobReceiver == null) {
                blobReceiver = new MyBlobReceiver(requestId);
                ML.receivers.put(requestId, blobReceiver);
            }
        }

        blobReceiver.addPacket(blobPacket);

        return true;
    }

    /**
     * Removing the receiver means a later packet with the same id starts a fresh receiver that
     * expects sequence 0.
     */
    public void onComplete(int requestId, int packetCount, StdBlobResult blobResult) {
        checkSendRsp(requestId, packetCount, blobResult);

        synchronized (ML) {
            ML.receivers.remove(requestId);
        }
    }

    public class MyBlobReceiver extends BlobReceiver {

        public final int requestId;

        public MyBlobReceiver(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onPacket(IBlobPacket blobPacket, boolean lastPacket) {
            StdBlobReceiver.this.onPacket(requestId);
        }

        @Override
        public final void onOutOfSequence(IBlobPacket blobPacket, int expSeq) {
            // The reported count is the stray packet's sequence, because addPacket records it as
            // lastSeq before this callback.
            StdBlobReceiver.this.onComplete(requestId, getLastSeq(), StdBlobResult.OUT_OF_SEQUENCE);
        }

        @Override
        public final void onBlobDecodeFailed() {
            StdBlobReceiver.this.onComplete(requestId, getLastSeq(), StdBlobResult.DECODING_ERROR);
        }

        @Override
        public void onBlob(IBlob blob) {
            // The reported count is the last sequence number, for example 2 after packets 0, 1 and
            // 2.
            final int packetCount = getLastSeq(); // We're assuming BlobUtils.decodeBlobFromPackets checks the sequence

            try {
                final Integer actReqId = blob.getBlobId();
                // actReqId is unboxed for the comparison only after the null check.
                if ((actReqId == null) || (actReqId != requestId)) {
                    Log.e(TAG(), "onBlob unexpected blob id", actReqId, requestId);
                    StdBlobReceiver.this.onComplete(requestId, packetCount, StdBlobResult.DECODING_ERROR);
                    return;
                }

                final StdBlobResult blobResult = StdBlobReceiver.this.onBlob(actReqId, packetCount, blob);

                // A null result leaves the receiver registered and sends nothing until onComplete
                // is called for this id.
                if (blobResult != null) {
                    StdBlobReceiver.this.onComplete(actReqId, packetCount, blobResult);
                }
            } catch (Exception e) {
                Log.e(TAG(), "onBlob Exception", e);
                e.printStackTrace();
                StdBlobReceiver.this.onComplete(requestId, packetCount, StdBlobResult.DECODING_ERROR);
            }
        }

        @Override
        public String TAG() {
            return StdBlobReceiver.this.TAG();
        }
    }

    /**
     * Reads request id, packet count and result code as single bytes and keeps the rest as custom
     * bytes. The opcode written by encodeStdBlobRsp must already be consumed. Returns null on any
     * exception.
     */
    public static StdBlobRsp decodeStdBlobRsp(Decoder decoder) {
        try {
            final int requestId = decoder.uint8();
            final int packetCount = decoder.uint8();
            final int blobResultCode = decoder.uint8();
            final byte[] customBytes = decoder.copyRemaining();

            return new StdBlobRsp(requestId, packetCount, blobResultCode, customBytes);

        } catch (Exception e) {
            Log.e(TAG, "decodeStdBlobRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes opcode, requestId, packetCount and result code, each through uint8, followed by any
     * custom bytes.
     */
    public static byte[] encodeStdBlobRsp(int opCode, int requestId, int packetCount, int blobResultCode,
                                          byte[] customBytes) {
        Encoder encoder = new Encoder();
        encoder.uint8(opCode);
        encoder.uint8(requestId);
        encoder.uint8(packetCount);
        encoder.uint8(blobResultCode);
        if (customBytes != null) {
            encoder.bytes(customBytes);
        }
        return encoder.toByteArray();
    }

}
