/*
 * Runnable that shows or hides the activity's toggledView according to a flag fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.activity.play.intervaltraining.ProfileTrainingActivity;

public class SetVisibilityRunnable implements Runnable {

    public final ProfileTrainingActivity activity;
    public final boolean visible;

    public SetVisibilityRunnable(ProfileTrainingActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            // toggledView is read when run() executes, not when the runnable is built.
            this.activity.toggledView.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
            this.activity.toggledView.setVisibility(View.GONE);
        }
    }
}
