package unnamed;

import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

import java.util.ArrayList;

/**
 * Shows startTimeMillis minus the fragment's timeOffset as hours, minutes and seconds, elements 0,
 * 1 and 2 of splitHms. timeOffset is read when the task runs, not when it is built.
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
        int offset = fragment.timeOffset;
        // Does nothing once the fragment has no root view.
        if (FreeRideFragment.getRootView(fragment) != null) {
            TextView textView = (TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimePeriodHours);
            textView.setText((CharSequence) ((ArrayList) AppUtils.splitHms(startTimeMillis - fragment.timeOffset)).get(0));
            textView = (TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimePeriodMinutes);
            textView.setText((CharSequence) ((ArrayList) AppUtils.splitHms(startTimeMillis - fragment.timeOffset)).get(1));
            textView = (TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueTimePeriodSecondes);
            textView.setText((CharSequence) ((ArrayList) AppUtils.splitHms(startTimeMillis - fragment.timeOffset)).get(2));
        }

    }
}
