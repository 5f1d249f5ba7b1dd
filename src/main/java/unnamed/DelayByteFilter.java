/*
 * Audio processor for PCM encoding 2 that skips a leading delay and withholds a trailing window of
 * bytes. onFlush sizes the delay counter and the hold-back array from the frame counts. b then
 * skips delay bytes and emits all but the newest buffer2.length bytes. At the end of the stream,
 * held bytes are either discarded or released. totalFrames counts every frame skipped or
 * discarded.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// Drops the first delayFrames frames of the input and holds back its last bufferFrames frames
public final class DelayByteFilter extends BaseAudioProcessor {
    /**
     * True from onConfigure until the next onFlush, and decides whether onFlush applies the delay
     * and whether end of stream discards held bytes.
     */
    public boolean active;
    public byte[] buffer2;
    public int bufferFrames;
    public int delayFrames;
    /**
     * Number of held bytes at the front of buffer2.
     */
    public int pendingBytes;
    public int remainingDelay;
    public long totalFrames;

    public DelayByteFilter() {
        byte[] bArr = BinarySearchUtil.EMPTY_BYTES;
        this.buffer2 = bArr;
    }

    @Override
    public ByteBuffer getOutput() {
        int i;
        // After upstream ends, release held bytes that end of stream did not discard.
        if (super.isEnded() && (i = this.pendingBytes) > 0) {
            ((Buffer) j(i).put(this.buffer2, 0, this.pendingBytes)).flip();
            this.pendingBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public void b(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int i = limit - position;
        if (i == 0) {
            return;
        }
        int min = Math.min(i, this.remainingDelay);
        this.totalFrames += min / this.b.bytesPerFrame;
        int i2 = this.remainingDelay - min;
        this.remainingDelay = i2;
        ((Buffer) byteBuffer).position(position + min);
        // The delay swallowed all of this input, so nothing is emitted yet.
        if (i2 > 0) {
            return;
        }
        int i3 = i - min;
        // Bytes that can go out while buffer2.length stays held. For example, 8 held bytes, 12 new
        // bytes and an 8-byte buffer2 give 12: all 8 held bytes go first, then 4 new ones, and the
        // last 8 new bytes become the held tail.
        int length = (this.pendingBytes + i3) - this.buffer2.length;
        ByteBuffer ensureBuffer = j(length);
        int clamp = BinarySearchUtil.clamp(length, 0, this.pendingBytes);
        ensureBuffer.put(this.buffer2, 0, clamp);
        int clamp2 = BinarySearchUtil.clamp(length - clamp, 0, i3);
        ((Buffer) byteBuffer).limit(byteBuffer.position() + clamp2);
        ensureBuffer.put(byteBuffer);
        ((Buffer) byteBuffer).limit(limit);
        int i4 = i3 - clamp2;
        int i5 = this.pendingBytes - clamp;
        this.pendingBytes = i5;
        byte[] bArr = this.buffer2;
        // Moves unsent held bytes to the front before the rest of the input is appended after
        // them.
        System.arraycopy(bArr, clamp, bArr, 0, i5);
        byteBuffer.get(this.buffer2, this.pendingBytes, i4);
        this.pendingBytes += i4;
        ((Buffer) ensureBuffer).flip();
    }

    @Override
    public boolean isEnded() {
        // Not ended while held bytes still wait for getOutput.
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat audioFormat) throws AudioProcessor.b {
        if (audioFormat.encoding != 2) {
            throw new AudioProcessor.b(audioFormat);
        }
        this.active = true;
        // When both frame counts are zero, NOT_SET is returned.
        return (this.delayFrames | this.bufferFrames) == 0 ? AudioProcessor.AudioFormat.NOT_SET : audioFormat;
    }

    @Override
    public void onFlush() {
        if (this.active) {
            this.active = false;
            // For example, 2 buffered frames at 4 bytes per frame give an 8-byte array, and 100
            // delay frames give 400 skipped bytes.
            this.buffer2 = new byte[this.bufferFrames * this.b.bytesPerFrame];
            this.remainingDelay = this.delayFrames * this.b.bytesPerFrame;
        } else {
            // Flushes after the first one skip no delay and keep the existing array.
            this.remainingDelay = 0;
        }
        this.pendingBytes = 0;
    }

    @Override
    public void onQueueEndOfStream() {
        if (this.active) {
            int i = this.pendingBytes;
            if (i > 0) {
                this.totalFrames += i / this.b.bytesPerFrame;
            }
            this.pendingBytes = 0;
        }
    }

    @Override
    public void onReset() {
        this.buffer2 = BinarySearchUtil.EMPTY_BYTES;
    }
}
