package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

public final class FreeRideClickListener implements View.OnClickListener {

    public final FreeRideFragment fragment;

    public FreeRideClickListener(FreeRideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every click pauses the ride with pauseTraining(true, false). This listener never resumes it.
     */
    @Override
    public final void onClick(View view) {
        fragment.pauseTraining(true, false);
    }
}
