/*
 * Counts the frames an AudioTrack has played. getCurrentPositionUs reads the track's 32-bit
 * playback head, adds a pause offset and a wrap count, and stores the last reading so that the
 * next call can detect wraps and spurious resets. Once stopTimestampUs is set, it instead
 * extrapolates from positionAtStop using elapsed wall-clock time. framesToDurationUs converts
 * frame counts to microseconds, so callers must set audioTrack and a nonzero sampleRate before
 * using either method.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.lang.reflect.Method;

public final class AudioTrackPositionTracker {
    public AudioTrack audioTrack;
    public int frameSize;
    public int bufferSize;
    public AudioTimestampPoller audioTimestampPoller;
    public int sampleRate;
    public boolean hasOffsetCorrection;
    public long bufferSizeUs;
    public long smoothedPlayheadOffsetUs;
    public long lastPlayheadSampleTimeUs;
    public long latencyUs;
    public boolean hasData;
    public boolean isOutputPcm;
    public long lastLatencySampleTimeUs;
    public long lastPlaybackHeadPosition;
    public long playbackHeadWraps;
    public long playbackHeadOffset;
    public int nextPlayheadOffsetIndex;
    public int playheadOffsetCount;
    // -9223372036854775807L marks an unset time
    public long stopTimestampUs;
    public long forceResetWorkaroundTimeMs;
    public long positionAtStop;
    public long positionUpperBound;
    public final Listener listener;
    public Method getLatencyMethod;
    public final long[] playbackHeadThrottle;

    public interface Listener {
        void onUnderrun(int bufferSize, long bufferSizeMs);

        void onInvalidLatency(long latencyUs);

        void onPositionFramesMismatch(long framePosition, long timestampSystemTimeUs, long systemTimeUs, long playbackPositionUs);

        void onSystemTimeMismatch(long framePosition, long timestampSystemTimeUs, long systemTimeUs, long playbackPositionUs);
    }

    public AudioTrackPositionTracker(Listener listener) {
        this.listener = listener;
        if (AndroidUtil.SDK_INT >= 18) {
            // getLatency is not public API, so it is looked up reflectively
            try {
                // Stays null when the platform lacks the method or runs below API 18.
                this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
            } catch (NoSuchMethodException ignored) {
            }
        }
        this.playbackHeadThrottle = new long[10];
    }

    public final long getCurrentPositionUs() {
        AudioTrack track = this.audioTrack;
        Assertions.checkNotNull(track);
        // After a stop the position is extrapolated: elapsedRealtime in ms times 1000 gives µs, so
        // 500000 µs past stopTimestampUs at 48000 Hz adds 24000 frames, capped at
        // positionUpperBound.
        if (this.stopTimestampUs != -9223372036854775807L) {
            return Math.min(this.positionUpperBound, this.positionAtStop + (((SystemClock.elapsedRealtime() * 1000) - this.stopTimestampUs) * ((long) this.sampleRate)) / 1000000);
        }
        int playState = track.getPlayState();
        // A stopped track reports 0 and leaves all stored state untouched.
        if (playState == 1) {
            return 0;
        }
        long playbackHeadPosition = 4294967295L & track.getPlaybackHeadPosition();
        if (this.hasOffsetCorrection) {
            // While paused, a head reading of 0 means the track reset, so the last position
            // becomes the offset and the count continues instead of dropping back.
            if (playState == 2 && playbackHeadPosition == 0) {
                this.playbackHeadOffset = this.lastPlaybackHeadPosition;
            }
            playbackHeadPosition += this.playbackHeadOffset;
        }
        if (AndroidUtil.SDK_INT <= 29) {
            // On API 29 and below, a head that drops to 0 while playing is held at the last raw
            // value; the time of the first such reading is kept, and any normal reading clears it.
            if (playbackHeadPosition == 0 && this.lastPlaybackHeadPosition > 0 && playState == 3) {
                if (this.forceResetWorkaroundTimeMs == -9223372036854775807L) {
                    this.forceResetWorkaroundTimeMs = SystemClock.elapsedRealtime();
                }
                return this.lastPlaybackHeadPosition;
            }
            this.forceResetWorkaroundTimeMs = -9223372036854775807L;
        }
        // the raw head position is an unsigned 32-bit value that wraps around
        if (this.lastPlaybackHeadPosition > playbackHeadPosition) {
            // For example, a last value of 4294967290 followed by 5 counts one wrap, giving 5 +
            // 2^32.
            this.playbackHeadWraps++;
        }
        this.lastPlaybackHeadPosition = playbackHeadPosition;
        return playbackHeadPosition + (this.playbackHeadWraps << 32);
    }

    public final long framesToDurationUs(long frameCount) {
        // For example, 48000 frames at 48000 Hz give 1000000 µs; a zero sampleRate throws
        // ArithmeticException.
        return (frameCount * 1000000) / ((long) this.sampleRate);
    }

    /**
     * Returns true when positionFrames exceeds the current position, or, with offset correction,
     * when the track is paused at position 0; each getCurrentPositionUs call here also updates the
     * wrap and offset state.
     */
    public boolean hasReachedTimestamp(long positionFrames) {
        if (positionFrames > getCurrentPositionUs()) {
            return true;
        }
        if (!this.hasOffsetCorrection) {
            return false;
        }
        AudioTrack track = this.audioTrack;
        Assertions.checkNotNull(track);
        return track.getPlayState() == 2 && getCurrentPositionUs() == 0;
    }
}
