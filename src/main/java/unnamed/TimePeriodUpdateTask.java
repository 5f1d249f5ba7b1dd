package unnamed;

import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;


/**
 * Shows startTimeMillis (seconds of the ride) minus the start of the slope period, the fragment's
 * slopeStartTime, as hours, minutes and seconds, elements 0, 1 and 2 of splitHms. slopeStartTime
 * is read when the task runs, not when it is built.
 */
public final class TimePeriodUpdateTask implements Runnable {

    public final FreeRideFragment fragment;
    public final long startTimeMillis;

    public TimePeriodUpdateTask(FreeRideFragment fragment, long startTimeMillis) {
        this.fragment = fragment;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void run() {
        int offset = fragment.slopeStartTime;
        // Does nothing once the fragment has no root view.
        if (FreeRideFragment.getRootView(fragment) != null) {
            TextView textView = (TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimePeriodHours);
            textView.setText(AppUtils.splitHms(startTimeMillis - fragment.slopeStartTime).get(0));
            textView = (TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimePeriodMinutes);
            textView.setText(AppUtils.splitHms(startTimeMillis - fragment.slopeStartTime).get(1));
            textView = (TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimePeriodSecondes);
            textView.setText(AppUtils.splitHms(startTimeMillis - fragment.slopeStartTime).get(2));
        }

    }
}
