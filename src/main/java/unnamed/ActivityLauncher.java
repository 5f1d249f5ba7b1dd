package unnamed;

import android.app.Activity;

/** The screen from which the session opens other screens. */
public class ActivityLauncher {
    public final Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }
}
