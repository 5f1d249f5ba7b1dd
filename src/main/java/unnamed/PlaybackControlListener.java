/*
 * Callbacks from playback controls for play/pause requests, seeks, position, progress, duration,
 * mode, status and speed-factor changes.
 */
package unnamed;

public interface PlaybackControlListener {

    void onPlayPauseRequested();
    void onPositionChanged(int currentSeconds);

    void onModeChanged(int i);
    void onSeekTo(int i);
    void onProgressUpdate(int i);
    void onDurationUpdate(int i);

    void onStatusChanged(int i);
    void onSpeedFactorChanged(float speedFactor);
}
