package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The drawer main screen's banner under the profile menu entry; the configured app has no banner to show.
 */
public class BannerManager {
    public final Activity activity;
    public Dialog dialog;
    public View anchor;

    public BannerManager(Activity activity) {
        this.activity = activity;
    }

    public void attach(View view) {
        anchor = view;
    }

    public void anchor() {
        anchor = activity.findViewById(R.id.manageProfile);
    }

    public void update() {
    }
}
