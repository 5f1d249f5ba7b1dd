package unnamed;

import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

import java.util.List;

/**
 * Shows the free ride's session time, elapsedSeconds, as hours, minutes and seconds (elements 0, 1
 * and 2 of splitHms). Runs on the UI thread.
 */
public final class TrainingProgressUpdateTask implements Runnable {

    public final FreeRideFragment fragment;
    public final long elapsedSeconds;

    public TrainingProgressUpdateTask(FreeRideFragment fragment, long elapsedSeconds) {
        this.fragment = fragment;
        this.elapsedSeconds = elapsedSeconds;
    }

    @Override
    public final void run() {
        List<String> hms = AppUtils.splitHms(elapsedSeconds);
        ((TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimeSessionHours)).setText(hms.get(0));
        ((TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimeSessionMinutes)).setText(hms.get(1));
        ((TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimeSessionSecondes)).setText(hms.get(2));
    }
}
