package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (ExoPlayer is not served on Maven Central): it renders
 * no video, but keeps a player's state and clock. prepare() buffers, then reports READY on the main
 * thread; while ready and playWhenReady, the position advances with the time at the playback speed.
 */
public class SimpleExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private ProgressiveMediaSource source;
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long positionMs;
    private long clockStartMs = -1;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(ProgressiveMediaSource source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            positionMs = 0;
        }
        setState(Player.STATE_BUFFERING);
        handler.post(() -> {
            if (this.source == source && state == Player.STATE_BUFFERING) {
                setState(Player.STATE_READY);
            }
        });
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        restartClock();
        notifyState();
    }

    public long getCurrentPosition() {
        if (clockStartMs < 0) {
            return positionMs;
        }
        return positionMs + (long) ((SystemClock.elapsedRealtime() - clockStartMs) * playbackParameters.speed);
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        restartClock();
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        positionMs = getCurrentPosition();
        playbackParameters = parameters == null ? new PlaybackParameters(1f, 1f) : parameters;
        restartClock();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void stop(boolean reset) {
        positionMs = reset ? 0 : getCurrentPosition();
        source = reset ? null : source;
        setState(Player.STATE_IDLE);
    }

    public void release() {
        stop(true);
        listeners.clear();
    }

    private void restartClock() {
        clockStartMs = state == Player.STATE_READY && playWhenReady ? SystemClock.elapsedRealtime() : -1;
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        state = newState;
        restartClock();
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
