/*
 * Buffering policy for a player: hands out the Allocator, decides from buffered duration and
 * playback speed whether to keep loading or start playback, and hears track selection, stop,
 * release and reset.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface LoadControl {

    boolean isPrepared();

    Allocator getAllocator();

    void onReleased();

    void onStopped();

    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed);

    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    long getBufferedDurationUs();

    void reset();
}
