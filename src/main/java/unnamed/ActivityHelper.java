package unnamed;

import android.app.Activity;

/** The screen that the older player's helpers act on. */
public class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
