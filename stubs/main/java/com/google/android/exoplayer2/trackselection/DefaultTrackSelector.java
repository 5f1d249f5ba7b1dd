package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector (not served): the stand-in plays one track. */
public final class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
