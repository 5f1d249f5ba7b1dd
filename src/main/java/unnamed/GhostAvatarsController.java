package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The ghost avatars over the video: here the user's own marker, with the metres ridden. */
public class GhostAvatarsController {
    final RelativeLayout layout;
    final TextView userMarker;
    boolean fullscreen;

    public GhostAvatarsController(Activity activity, RelativeLayout layout) {
        this.layout = layout;
        userMarker = new TextView(activity);
        layout.addView(userMarker);
    }

    public void update(TrainingState state) {
        userMarker.setText(Math.round(state.distance) + " m");
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        userMarker.setTextSize(fullscreen ? 20.0F : 14.0F);
    }
}
