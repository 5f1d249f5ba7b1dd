/*
 * Adds a zero-width, full-height coloured View to the given layout. Each update widens it to the
 * share of duration that the state's time has reached.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/** The bar along the video that shows how far into the video's time the user has come. */
public class GapBarController {
    final RelativeLayout layout;
    final int duration;
    final DeviceHelper.EquipmentType type;
    final View bar;

    public GapBarController(Activity activity, RelativeLayout layout, int duration, DeviceHelper.EquipmentType type, boolean casting) {
        this.layout = layout;
        this.duration = duration;
        this.type = type;
        bar = new View(activity);
        bar.setBackgroundColor(activity.getResources().getColor(R.color.progressBarKinos));
        layout.addView(bar, new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void update(TrainingState state) {
        // Skipped while duration is not positive or the layout width is still 0, as it is before
        // the first layout pass.
        if (duration > 0 && layout.getWidth() > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            // With width 1000, duration 600 and time 150 the bar is 250 px wide; any time past
            // duration is capped at full width.
            params.width = (int) (layout.getWidth() * Math.min(1.0F, state.getTime() / (float) duration));
            bar.setLayoutParams(params);
        }
    }
}
