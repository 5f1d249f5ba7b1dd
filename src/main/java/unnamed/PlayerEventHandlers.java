package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Default handlers for {@link PlayerApi.Listener} events.
 * Only the timeline changed event does any work; the others are empty.
 */
public final class PlayerEventHandlers {

    /**
     * Dispatch timeline changed. The manifest of the first window is passed along
     * when the timeline has exactly one window, otherwise null.
     *
     * @param listener the listener
     * @param timeline the timeline
     * @param reason the reason
     */
    public static void dispatchTimelineChanged(final PlayerApi.Listener listener, final MediaTimeline timeline, final int reason) {
        
        listener.onTimelineChanged(timeline, timeline.getWindowCount() == 1 ? timeline.getWindow(0, new MediaTimeline.WindowInfo()).manifest : null, reason);
    }

    /**
     * Dispatch timeline refreshed (Deprecated).
     *
     * @param listener the listener
     * @param timeline the timeline
     * @param manifest the manifest
     * @param reason the reason
     */
    @Deprecated
    public static void dispatchTimelineRefreshed(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final MediaTimeline timeline, @SuppressWarnings("unused") final Object manifest,
        @SuppressWarnings("unused") final int reason) {
        
        // empty.
    }

    /**
     * Dispatch tracks changed.
     *
     * @param listener the listener
     * @param trackGroups the track groups
     * @param trackSelections the track selections
     */
    public static void dispatchTracksChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final TrackGroupArray trackGroups, @SuppressWarnings("unused") final TrackSelections trackSelections) {
        
        // empty.
    }

    /**
     * Dispatch player error.
     *
     * @param listener the listener
     * @param error the error
     */
    public static void dispatchPlayerError(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final PlaybackError error) {
        
        // empty.
    }

    /**
     * Dispatch loading changed.
     *
     * @param listener the listener
     * @param isLoading the is loading
     */
    public static void dispatchLoadingChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final boolean isLoading) {
        
        // empty.
    }

    /**
     * Dispatch playback state changed.
     *
     * @param listener the listener
     * @param playbackState the playback state
     */
    public static void dispatchPlaybackStateChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final int playbackState) {
        
        // empty.
    }

    /**
     * Dispatch player state changed.
     *
     * @param listener the listener
     * @param playWhenReady the play when ready
     * @param playbackState the playback state
     */
    public static void dispatchPlayerStateChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener,
        @SuppressWarnings("unused") final boolean playWhenReady, @SuppressWarnings("unused") final int playbackState) {
        
        // empty.
    }

    /**
     * Dispatch repeat mode changed.
     *
     * @param listener the listener
     * @param repeatMode the repeat mode
     */
    public static void dispatchRepeatModeChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final int repeatMode) {
        
        // empty.
    }

    /**
     * Dispatch shuffle mode changed.
     *
     * @param listener the listener
     * @param shuffleModeEnabled the shuffle mode enabled
     */
    public static void dispatchShuffleModeChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final boolean shuffleModeEnabled) {
        
        // empty.
    }

    /**
     * Dispatch play when ready changed.
     *
     * @param listener the listener
     * @param playWhenReady the play when ready
     */
    public static void dispatchPlayWhenReadyChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener,
        @SuppressWarnings("unused") final boolean playWhenReady) {
        
        // empty.
    }

    /**
     * Dispatch seek started.
     *
     * @param listener the listener
     */
    public static void dispatchSeekStarted(@SuppressWarnings("unused") final PlayerApi.Listener listener) {
        
        // empty.
    }

    /**
     * Dispatch seek processed.
     *
     * @param listener the listener
     * @param reason the reason
     */
    public static void dispatchSeekProcessed(@SuppressWarnings("unused") final PlayerApi.Listener listener, @SuppressWarnings("unused") final int reason) {
        
        // empty.
    }


    /**
     * Dispatch playback parameters changed.
     *
     * @param listener the listener
     * @param playbackParameters the playback parameters
     */
    public static void dispatchPlaybackParametersChanged(@SuppressWarnings("unused") final PlayerApi.Listener listener,
        @SuppressWarnings("unused") final PlaybackSettings playbackParameters) {
        
        // empty.
    }

}
