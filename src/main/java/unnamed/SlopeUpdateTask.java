/*
 * Timer task that applies a pending slope to a free-ride fragment. TimerTask runs on the timer's
 * own thread, so run only posts the work to the activity's UI thread, where fragment fields and
 * views can be touched. The posted code copies pendingSlope into the current slope and the metrics
 * target. It records the elapsed time and distance at which the new period starts, shows the slope
 * as an integer in a label colored by slopeColor, and sets slopeState to 9.
 */
package unnamed;

import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

import java.util.TimerTask;

public final class SlopeUpdateTask extends TimerTask {
    public final FreeRideFragment fragment;

    public SlopeUpdateTask(FreeRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the timer fires.
        this.fragment.requireActivity()
                .runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        FreeRideFragment fragment = SlopeUpdateTask.this.fragment;
                        // apply the pending slope and remember where the new slope period starts
                        fragment.currentSlope = fragment.pendingSlope;
                        fragment.slopeStartTime = fragment.getPlayData().elapsedTime / 1000;
                        // The cast drops any fractional part of the distance, so 150.9 becomes
                        // 150.
                        fragment.periodStartDistance = (int) fragment.getPlayData().getMetrics().distance;
                        fragment.slopePeriodActive = true;
                        PlayMetrics metrics = fragment.getPlayData().getMetrics();
                        metrics.targetSlope = fragment.pendingSlope;
                        ((TextView) fragment.v.findViewById(ViewIds.valueSlopePeriod))
                                .setText(String.valueOf((int) fragment.pendingSlope));
                        ((TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.valueSlopePeriod))
                                .setTextColor(fragment.slopeColor(fragment.pendingSlope));
                        ((TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.textView150))
                                .setTextColor(fragment.slopeColor(fragment.pendingSlope));
                        fragment.slopeState = 9;
                    }
                });
    }

}
