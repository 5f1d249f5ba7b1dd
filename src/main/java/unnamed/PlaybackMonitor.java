package unnamed;

import android.content.Context;

/** Watches the session's player: the video's time against the ride's, for the session's checks. */
public class PlaybackMonitor {
    final Context context;
    final VideoPlayer player;

    public PlaybackMonitor(Context context, VideoPlayer player) {
        this.context = context;
        this.player = player;
    }

    /** Whether the video has reached its end (a video of unknown length never does). */
    public boolean isAtEnd() {
        return player.getLength() > 0 && player.getTime() >= player.getLength();
    }
}
