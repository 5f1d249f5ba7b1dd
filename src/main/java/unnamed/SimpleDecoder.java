/*
 * Decodes timed input buffers into subtitle output buffers using two fixed pools, ten input
 * buffers and two output buffers, which the constructor creates once and which are then recycled.
 * A caller takes one input buffer with dequeueInputBuffer, fills it, and returns it with
 * queueInputBuffer, which orders it in queuedInputBuffers. dequeueOutputBuffer then decodes the
 * queued buffers whose timestamp has reached positionUs and hands back an output buffer, which the
 * consumer returns to the pool by calling release on it. Subclasses supply the decoding itself
 * through decode, shouldOutput and createDecodedData.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class SimpleDecoder implements TextDecoder {
    public abstract Subtitle createDecodedData();

    public abstract void decode(InputBufferImpl inputBuffer);

    public abstract boolean shouldOutput();

    public final ArrayDeque<DecoderInputBuffer> availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<OffsetTimeline> availableOutputBuffers = new ArrayDeque<>();
    /**
     * Ordered by DecoderInputBuffer.compareTo, so poll yields the earliest pending timestamp, with
     * end-of-stream buffers last.
     */
    public final PriorityQueue<DecoderInputBuffer> queuedInputBuffers = new PriorityQueue<>();

    /**
     * Holds the one buffer handed out by dequeueInputBuffer and not yet queued; it is null while
     * none is outstanding.
     */
    public DecoderInputBuffer currentInputBuffer;
    public long queuedInputCount;
    public long positionUs;

    public static final class DecoderInputBuffer extends InputBufferImpl implements Comparable<DecoderInputBuffer> {
        public long queueIndex;

        @Override
        public int compareTo(DecoderInputBuffer other) {
            int i = 1;
            // End-of-stream buffers sort after all others regardless of time. Otherwise timeUs
            // decides, and equal times fall back to queueIndex: two buffers at 500 us with indexes
            // 3 and 4 come out in arrival order, 3 first.
            if (isEndOfStream() != other.isEndOfStream()) {
                if (isEndOfStream()) {
                    return 1;
                }
                i = -1;
            } else {
                long j = this.timeUs - other.timeUs;
                if (j == 0) {
                    j = this.queueIndex - other.queueIndex;
                    if (j == 0) {
                        return 0;
                    }
                }
                if (j <= 0) {
                    i = -1;
                }
            }
            return i;
        }
    }

    public SimpleDecoder() {
        int i = 0;
        while (i < 10) {
            this.availableInputBuffers.add(new DecoderInputBuffer());
            i++;
        }
        int i2 = 0;
        while (i2 < 2) {
            this.availableOutputBuffers.add(new PooledOutputBuffer());
            i2++;
        }
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public Object dequeueInputBuffer() {
        mp.H(this.currentInputBuffer == null);
        // When all ten input buffers are queued or held by the caller, the caller gets null until
        // dequeueOutputBuffer or flush frees some.
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        DecoderInputBuffer pollFirst = this.availableInputBuffers.pollFirst();
        this.currentInputBuffer = pollFirst;
        return pollFirst;
    }

    @Override
    public void queueInputBuffer(Object o) {
        InputBufferImpl inputBufferImpl = (InputBufferImpl) o;
        mp.p(inputBufferImpl == this.currentInputBuffer);
        if (inputBufferImpl.isDecodeOnly()) {
            releaseInputBuffer(this.currentInputBuffer);
        } else {
            DecoderInputBuffer decoderInputBuffer = this.currentInputBuffer;
            // The post-increment stamps buffers 0, 1, 2 and so on in queue order, which breaks
            // timestamp ties in compareTo.
            long j = this.queuedInputCount;
            this.queuedInputCount = 1 + j;
            decoderInputBuffer.queueIndex = j;
            this.queuedInputBuffers.add(decoderInputBuffer);
        }
        this.currentInputBuffer = null;
    }

    @Override
    public Object dequeueOutputBuffer() {
        OffsetTimeline offsetTimeline = null;
        // Without a free output buffer nothing is decoded, so queued inputs wait until a consumer
        // releases one.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Only inputs whose timestamp is at or before positionUs are decoded; later ones stay
        // queued until setPositionUs moves forward.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().timeUs <= this.positionUs) {
            DecoderInputBuffer poll = this.queuedInputBuffers.poll();
            if (poll.isEndOfStream()) {
                // End of stream yields an output buffer carrying flag 4 and no subtitle.
                offsetTimeline = this.availableOutputBuffers.pollFirst();
                offsetTimeline.addFlag(4);
                releaseInputBuffer(poll);
                return offsetTimeline;
            }
            decode(poll);
            // When shouldOutput is false, the input is consumed and the loop moves on, so several
            // inputs may feed one output.
            if (shouldOutput()) {
                Subtitle createDecodedData = createDecodedData();
                if (!poll.isDecodeOnly()) {
                    offsetTimeline = this.availableOutputBuffers.pollFirst();
                    long j2 = poll.timeUs;
                    offsetTimeline.timeUs = j2;
                    offsetTimeline.wrapped = createDecodedData;
                    offsetTimeline.timeOffsetUs = j2;
                    releaseInputBuffer(poll);
                    return offsetTimeline;
                }
            }
            releaseInputBuffer(poll);
        }
        return null;
    }

    public final void releaseInputBuffer(DecoderInputBuffer inputBuffer) {
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }

    @Override
    public void flush() {
        this.queuedInputCount = 0L;
        this.positionUs = 0L;
        // Output buffers already handed out are not reclaimed here; they return only through
        // PooledOutputBuffer.release.
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(this.queuedInputBuffers.poll());
        }
        DecoderInputBuffer inputBuffer = this.currentInputBuffer;
        if (inputBuffer != null) {
            releaseInputBuffer(inputBuffer);
            this.currentInputBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    public final class PooledOutputBuffer extends OffsetTimeline {
        public PooledOutputBuffer() {
        }

        @Override
        public final void release() {
            clear();
            SimpleDecoder.this.availableOutputBuffers.add(this);
        }
    }
}
