package unnamed;
import android.os.Build;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

/**
 * Tracks the polling state for the audio {@link AudioTrack} timestamp, if the platform supports it.
 */
public final class AudioTimestampPoller {

    /**
     * Timestamp polling states. One of {@link #STATE_INITIALIZING}, {@link #STATE_TIMESTAMP},
     * {@link #STATE_TIMESTAMP_ADVANCING}, {@link #STATE_NO_TIMESTAMP} or
     * {@link #STATE_ERROR}.
     */
    private static final int STATE_INITIALIZING = 0;
        
    /** The Constant STATE_TIMESTAMP. */
    private static final int STATE_TIMESTAMP = 1;
        
    /** The Constant STATE_TIMESTAMP_ADVANCING. */
    private static final int STATE_TIMESTAMP_ADVANCING = 2;
        
    /** The Constant STATE_NO_TIMESTAMP. */
    private static final int STATE_NO_TIMESTAMP = 3;
        
    /** The Constant STATE_ERROR. */
    private static final int STATE_ERROR = 4;

    /** Poll interval used in the error state. */
    private static final long ERROR_POLL_INTERVAL_US = 500000L;
    
    /** The Constant FAST_POLL_INTERVAL_US. */
    // Fast polling interval used in the initializing and timestamp states.
    private static final long FAST_POLL_INTERVAL_US = 5000L;

    /** Slow polling interval used in the timestamp advancing and no timestamp states. */
    private static final long SLOW_POLL_INTERVAL_US = 10000000L;

    /** The audio timestamp. */
    public final AudioTimestampWrapper audioTimestamp;

    /** The last system time us. */
    public long lastSystemTimeUs;
    
    /** The last reported frame position. */
    public long lastReportedFramePosition;
    
    /** The base frame position. */
    public long baseFramePosition;
    
    /** The poll interval us. */
    public long pollIntervalUs;
    
    /** The state. */
    public int state;

    /**
     * Creates a new audio timestamp poller.
     *
     * @param audioTrack The audio track that will provide timestamp information.
     */
    public AudioTimestampPoller(final AudioTrack audioTrack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audioTimestamp = new AudioTimestampWrapper(audioTrack);
            reset();
        } else {
            // The device doesn't support AudioTimestamp.
            audioTimestamp = null;
            setState(STATE_NO_TIMESTAMP);
        }
    }

   
    /**
     * Notifies the timestamp poller that a reset has occurred.
     */
    public void reset() {
        if (audioTimestamp != null) {
            setState(STATE_INITIALIZING);
        }
    }
    
    /**
     * Sets the current state.
     *
     * @param state One of the STATE_ constants.
     */
    public final void setState(final int state) {
        this.state = state;
        switch (state) {
            case STATE_INITIALIZING:
                baseFramePosition = 0;
                lastReportedFramePosition = -1;
                lastSystemTimeUs = System.nanoTime() / 1000;
                pollIntervalUs = FAST_POLL_INTERVAL_US;
                break;
            case STATE_TIMESTAMP:
                pollIntervalUs = FAST_POLL_INTERVAL_US;
                break;
            case STATE_TIMESTAMP_ADVANCING:
            case STATE_NO_TIMESTAMP:
                pollIntervalUs = SLOW_POLL_INTERVAL_US;
                break;
            case STATE_ERROR:
                pollIntervalUs = ERROR_POLL_INTERVAL_US;
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Wraps an {@link AudioTrack} together with an {@link AudioTimestamp} to be filled from it.
     */
    @TargetApi(19)
    public static final class AudioTimestampWrapper {

        /** The track. */
        public final AudioTrack audioTrack;

        /** The timestamp. */
        public final AudioTimestamp timestamp;

        /** The wrap count. */
        public long wrapCount;
        
        /** The last raw timestamp frame position. */
        public long lastTimestampRawPosition;
        
        /** The last reported timestamp frame position. */
        public long lastTimestampFramePosition;

        /**
         * Instantiates a new audio timestamp wrapper.
         *
         * @param audioTrack the audio track
         */
        public AudioTimestampWrapper(final AudioTrack audioTrack) {
            this.audioTrack = audioTrack;
            timestamp = new AudioTimestamp();
        }

    }

}
