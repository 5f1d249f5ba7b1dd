package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's playback error (ExoPlayer is not served). */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
