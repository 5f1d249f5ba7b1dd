package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

/**
 * Stand-in for the older player's Google Cast controller (Cast and its media router are not
 * served here): it never finds a route, so it never casts; what the player hands it is kept.
 */
public class CastController {

    /** The screen shown on the cast display. */
    public static class CastPresentation {
        public static void updateState(CastPresentation presentation, TrainingState state, float speed, boolean dirty, long totalTime) {
        }

        public static void showTrainingFinished(CastPresentation presentation) {
        }

        public void dismiss() {
        }
    }

    /** The player on the cast device. */
    public static class RemotePlayer {
        public void setTracks(VideoTrackInfo[] videos, AudioTrackInfo[] audios, boolean select) {
        }

        public void reconnect() {
        }

        public void onResume() {
        }

        public void onDestroy() {
        }

        public void onLowMemory() {
        }
    }

    /** What the cast display shows of the video. */
    public static class MediaInfo {
        public void setVideoTracks(VideoTrackInfo[] videos) {
        }

        public void setVideoInfo(String description, String location) {
        }

        public void setUserAvatar(String url) {
        }

        public void setThumbnail(String url) {
        }
    }

    public static class CastSession {
        public final RemotePlayer player = new RemotePlayer();
    }

    public final Activity activity;
    public final Context context;
    public final SecondaryDisplayListener displayListener;
    public boolean casting;
    public CastPresentation presentation;
    public final RemotePlayer remotePlayer = new RemotePlayer();
    public final MediaInfo mediaInfo = new MediaInfo();
    public CastSession castSession;
    public ProgressBar progressBar;
    public View progressLayout;
    public PlayController session;
    public MediaRouteSelector routeSelector;
    public MediaRouter mediaRouter;
    public CastRouterCallback routerCallback;
    public String resistance;
    public View resistanceView;
    public String message;
    public View messageView;

    public CastController(Activity activity, SecondaryDisplayListener displayListener) {
        this.activity = activity;
        this.context = activity;
        this.displayListener = displayListener;
    }

    public void setEquipmentType(DeviceHelper.EquipmentType type) {
    }

    public void setMode(PlayController.Mode mode) {
    }

    public void refresh() {
    }

    public void setDiscoveryActive(boolean active) {
    }

    public void updateRoutes() {
    }
}
