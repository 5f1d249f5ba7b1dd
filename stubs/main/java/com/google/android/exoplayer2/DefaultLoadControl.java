/*
 * Only stores the Builder's durations, without checks, whereas ExoPlayer rejects inconsistent ones
 * and uses them to control loading.
 */
package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's DefaultLoadControl (not served): the buffer durations asked for. */
public final class DefaultLoadControl {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;

    DefaultLoadControl(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public static final class Builder {
        private int min = 15000, max = 50000, forPlayback = 2500, afterRebuffer = 5000;

        public Builder setBufferDurationsMs(int min, int max, int forPlayback, int afterRebuffer) {
            this.min = min;
            this.max = max;
            this.forPlayback = forPlayback;
            this.afterRebuffer = afterRebuffer;
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl(min, max, forPlayback, afterRebuffer);
        }
    }
}
