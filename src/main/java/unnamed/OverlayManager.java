package unnamed;

import android.app.Activity;

/**
 * The drawer main screen's first-use overlay on the profile menu entry; like the banner, the
 * configured app has none to show.
 */
public class OverlayManager extends BannerManager {

    public OverlayManager(Activity activity) {
        super(activity);
    }
}
