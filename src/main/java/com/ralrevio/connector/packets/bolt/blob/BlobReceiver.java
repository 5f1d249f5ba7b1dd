/*
 * Collects blob fragments in sequence order and hands the reassembled blob to a subclass. For an
 * accepted fragment, addPacket calls onPacket, then onBlob or onBlobDecodeFailed if it is final.
 * onDuplicate and onOutOfSequence report rejected fragments.
 */
package com.ralrevio.connector.packets.bolt.blob;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;

public abstract class BlobReceiver {

    public final Array<IBlobPacket> blobPackets = new Array<>();

    public int expSeq = 0;

    public int lastSeq = -1;

    abstract public void onBlob(IBlob blob);

    abstract public void onOutOfSequence(IBlobPacket blobPacket, int expSeq);

    abstract public void onBlobDecodeFailed();

    public void onPacket(IBlobPacket blobPacket, boolean lastPacket) {}

    public void onDuplicate(IBlobPacket blobPacket) {}

    public abstract String TAG();

    public void addPacket(IBlobPacket blobPacket) {
        final int seq = blobPacket.getSequence();

        // Only a repeat of the immediately previous sequence counts as a duplicate, and it is
        // dropped without changing state.
        if (seq == lastSeq) {
            Log.w(TAG(), "addPacket duplicate sequence rcvd", seq);
            onDuplicate(blobPacket);

        } else if (expSeq == seq) {
            lastSeq = seq;
            blobPackets.add(blobPacket);

            // Wraps at 8 bits: after 255 the next expected sequence is 0.
            expSeq = (++expSeq) & 0xFF; // inc seq 0..255

            final boolean lastPacket = blobPacket.isLast();
            onPacket(blobPacket, lastPacket);

            if (lastPacket) {
                final IBlob blob = BlobUtils.decodeBlobFromPackets(blobPackets);
                // Cleared before the callbacks, but expSeq is not reset, so the next blob must
                // continue the sequence.
                blobPackets.clear();

                if (blob != null) {
                    onBlob(blob);
                } else {
                    Log.e(TAG(), "addPacket decodeBlobFromPackets FAILED");
                    onBlobDecodeFailed();
                }
            }

        } else {
            // The stray packet is not stored and expSeq stays put, so assembly resumes only with
            // the expected sequence.
            lastSeq = seq;
            Log.e(TAG(), "addPacket out-of-sequence expSeq=" + expSeq, "actSeq=" + seq);
            onOutOfSequence(blobPacket, expSeq);
        }
    }

    public int getLastSeq() {
        return lastSeq;
    }

    public void reset() {
        blobPackets.clear();
        expSeq = 0;
        lastSeq = -1;
    }
}
