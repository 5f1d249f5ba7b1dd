package com.google.android.exoplayer2.ui;

/** Stand-in for ExoPlayer 2's AspectRatioFrameLayout (not served): how the video fills its view. */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;

    private AspectRatioFrameLayout() {
    }
}
