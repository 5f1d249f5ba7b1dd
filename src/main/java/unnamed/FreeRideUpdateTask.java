/*
 * Advances the free-ride screen by one tick, reading play data and writing straight into the
 * fragment's public fields. It throws UninitializedPropertyAccessException if the fragment's
 * playData or root view is still null. Each pass adds slope times speed to a running elevation and
 * appends the converted altitude as a chart point. Once elapsed time passes the window, it also
 * drops the oldest point. It then refreshes every numeric label, adds valid readings to three
 * sample lists whose averages are displayed, and queues up to three smaller tasks on the
 * activity's UI thread.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.highsoft.highcharts.core.HIChartView;
import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

import java.util.ArrayList;

/**
 * Runs one refresh tick of the free-ride screen. It updates the accumulated values in the
 * fragment, appends a chart point, rewrites every metric label, and posts the period time,
 * session time and admin updates to the UI thread.
 */
public final class FreeRideUpdateTask implements Runnable {
    /**
     * The fragment whose fields this task reads and overwrites; the task keeps no state of its
     * own.
     */
    public final FreeRideFragment fragment;

    @Override
    public final void run() {
        // Until training has started nothing is touched: no elevation, chart point, sample or
        // label changes.
        if (this.fragment.getTrainingState().getStatus() == PlayManager.TrainingStatus.READY_TO_START) {
            return;
        }

        // The ride's slope goes to the play metrics (the speed the equipment's power gives on it).
        this.fragment.getTrainingState().getPlayData().slope = this.fragment.currentSlope;

        final FreeRideFragment plotFragment = this.fragment;
        final PlayMetrics pd = plotFragment.playData;

        // playData is a late-initialised field, so reading it before assignment raises
        // UninitializedPropertyAccessException rather than a NullPointerException.
        if (pd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playData");
            throw null;
        }

        // lastPower is recorded before any label is refreshed, and even when power is negative.
        plotFragment.lastPower = pd.power;

        // speed converted from km/h to metres per second
        final float metresPerSecond = this.fragment.getTrainingState().getPlayData().speed * 0.00027777778f * 1000;
        // With a speed of 18, metresPerSecond is 18 × 0.00027777778 × 1000 ≈ 5, and delta scales
        // that by currentSlope / 100.
        final float delta = (this.fragment.currentSlope / 100) * metresPerSecond;

        final FreeRideFragment freeRideFragment = this.fragment;
        // elevation is a running sum over all ticks and is never reset here. The converted
        // value (the altitude in the user's unit) becomes currentSpeed, which the chart plots.
        freeRideFragment.elevation = freeRideFragment.elevation + delta;
        final FreeRideFragment freeRideFragment1 = this.fragment;
        // Only the returned value is converted; fragment.elevation keeps the unconverted total for
        // the next tick.
        final float altitude = freeRideFragment1.unitHelper.convertElevation(freeRideFragment1.elevation);
        final FreeRideFragment freeRideFragment2 = this.fragment;
        freeRideFragment2.currentSpeed = altitude;

        final FreeRideFragment freeRideFragment3 = this.fragment;
        // Each point is a two-element Float list of elapsed seconds and the converted altitude,
        // appended to rawSeries.
        freeRideFragment3.rawSeries.add(CollectionsKt.listOf(new Float[] { Float.valueOf(freeRideFragment3.elapsedSeconds), Float.valueOf(freeRideFragment3.currentSpeed) }));

        // After the window fills, one old point is removed for each new point, so rawSeries keeps
        // a constant length from then on.
        if (this.fragment.elapsedSeconds > this.fragment.windowSeconds) {
            this.fragment.rawSeries.remove(0);

            // pendingRedraws counts ticks that must redraw regardless of the enabled toggle; each
            // such tick uses one up.
            if (this.fragment.pendingRedraws == 0) {
                // without pending redraws the chart is redrawn every other tick
                if (this.fragment.enabled) {
                    final View rootView2 = this.fragment.v;
                    if (rootView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    final HIChartView highchartFreeRide2 = (HIChartView) rootView2.findViewById(ViewIds.highchartFreeRide);
                    Intrinsics.checkExpressionValueIsNotNull(highchartFreeRide2, "v.highchartFreeRide");
                    // Times are passed in milliseconds. With 130 s elapsed and a 120 s window, the
                    // arguments are 130000 and 10000.
                    FreeRideFragment.addChartPoint(this.fragment, highchartFreeRide2, this.fragment.elapsedSeconds * 1000, (this.fragment.elapsedSeconds - this.fragment.windowSeconds) * 1000);
                }
                // enabled flips on every tick that reaches this branch, whether or not a point was
                // drawn.
                this.fragment.enabled = (this.fragment.enabled ^ true);
            } else {
                this.fragment.pendingRedraws -= 1;
                final View rootView3 = this.fragment.v;
                if (rootView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                final HIChartView highchartFreeRide3 = (HIChartView) rootView3.findViewById(ViewIds.highchartFreeRide);
                Intrinsics.checkExpressionValueIsNotNull(highchartFreeRide3, "v.highchartFreeRide");
                FreeRideFragment.addChartPoint(this.fragment, highchartFreeRide3, this.fragment.elapsedSeconds * 1000, (this.fragment.elapsedSeconds - this.fragment.windowSeconds) * 1000);
            }
        } else {
            final View rootView4 = this.fragment.v;
            if (rootView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
            }
            final HIChartView highchartFreeRide4 = (HIChartView) rootView4.findViewById(ViewIds.highchartFreeRide);
            Intrinsics.checkExpressionValueIsNotNull(highchartFreeRide4, "v.highchartFreeRide");
            // Until the window is exceeded, every tick draws a point with 0 as the last argument.
            FreeRideFragment.addChartPoint(this.fragment, highchartFreeRide4, this.fragment.elapsedSeconds * 1000, 0);
        }

        final TextView valueWatts2 = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueWatts);
        Intrinsics.checkExpressionValueIsNotNull(valueWatts2, "v.valueWatts");
        // A negative power shows "--"; zero and above are shown as numbers.
        final String wattsText = FreeRideFragment.getPlayData(this.fragment).power >= 0 ? String.valueOf(FreeRideFragment.getPlayData(this.fragment).power) : "--";
        valueWatts2.setText(wattsText);

        // Zero power counts toward the average. samplesPower grows by one every such tick.
        if (FreeRideFragment.getPlayData(this.fragment).power >= 0) {
            final FreeRideFragment freeRideFragment4 = this.fragment;
            final ArrayList<Integer> powerSamples = freeRideFragment4.samplesPower;
            final FreeRideFragment freeRideFragment5 = this.fragment;
            final PlayMetrics playData = freeRideFragment5.playData;
            if (playData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playData");
                throw null;
            }
            powerSamples.add(playData.power);
            // The average label changes only on ticks with a valid reading; on other ticks it
            // keeps its last text.
            final TextView valueWattsAvg = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueWattsAVG);
            Intrinsics.checkExpressionValueIsNotNull(valueWattsAvg, "v.valueWattsAVG");
            FreeRideFragment freeRideFragment6 = this.fragment;
            valueWattsAvg.setText(String.valueOf(FreeRideFragment.average(freeRideFragment6, freeRideFragment6.samplesPower)));
        }

        final TextView valueSpeed2 = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueSpeed);
        Intrinsics.checkExpressionValueIsNotNull(valueSpeed2, "v.valueSpeed");
        // A negative speed shows "--"; otherwise the play data formats the value itself.
        final String speedText = FreeRideFragment.getPlayData(this.fragment).speed >= 0 ? FreeRideFragment.getPlayData(this.fragment).getFormattedSpeed() : "--";
        valueSpeed2.setText(speedText);

        // The average speed comes from the shared ProfileStatistics instance, not from a sample
        // list kept here, and is formatted by the current play data.
        final float speedAVG = ProfileStatistics.getInstance().getAverageSpeed();

        final TextView valueSpeedAVG = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueSpeedAVG);
        Intrinsics.checkExpressionValueIsNotNull(valueSpeedAVG, "v.valueSpeedAVG");
        valueSpeedAVG.setText(speedAVG >= 0 ? FreeRideFragment.getPlayData(this.fragment).formatSpeed(speedAVG) : "--");

        final TextView valueSpeedUnit = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueSpeedUnit);
        Intrinsics.checkExpressionValueIsNotNull(valueSpeedUnit, "v.valueSpeedUnit");
        // The unit label is re-read from the play data's device type on every tick, so it follows
        // any change of device type.
        valueSpeedUnit.setText(RunPaceFormatter.getSpeedUnitLabel(FreeRideFragment.getPlayData(this.fragment).deviceType.value));

        TextView valueRPM2 = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueRPM);
        Intrinsics.checkExpressionValueIsNotNull(valueRPM2, "v.valueRPM");
        // Zero cadence is shown as 0, but only positive cadence enters the average below, unlike
        // power, where zero is sampled.
        String rpmText = FreeRideFragment.getPlayData(this.fragment).sensor.cadence >= 0 ? String.valueOf(FreeRideFragment.getPlayData(this.fragment).sensor.cadence) : "--";
        valueRPM2.setText(rpmText);

        // Positive cadence readings are appended to speedSamples, whose average fills valueRPMAVG.
        if (FreeRideFragment.getPlayData(this.fragment).sensor.cadence > 0) {
            final FreeRideFragment freeRideFragment7 = this.fragment;
            final ArrayList<Integer> speedSamples = freeRideFragment7.speedSamples;
            final FreeRideFragment freeRideFragment8 = this.fragment;
            final PlayMetrics playData2 = freeRideFragment8.playData;
            if (playData2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playData");
                throw null;
            }
            speedSamples.add(playData2.sensor.cadence);
            TextView valueRPMAVG = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueRPMAVG);
            Intrinsics.checkExpressionValueIsNotNull(valueRPMAVG, "v.valueRPMAVG");
            FreeRideFragment freeRideFragment9 = this.fragment;
            valueRPMAVG.setText(String.valueOf(FreeRideFragment.average(freeRideFragment9, freeRideFragment9.speedSamples)));
        }

        TextView valueBPM = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueBPM);
        Intrinsics.checkExpressionValueIsNotNull(valueBPM, "v.valueBPM");
        // Heart rate uses > 0 for both the label and the sampling, so zero shows "--".
        String bpmText = FreeRideFragment.getPlayData(this.fragment).sensor.heartRate > 0 ? String.valueOf(FreeRideFragment.getPlayData(this.fragment).sensor.heartRate) : "--";
        valueBPM.setText(bpmText);

        // Positive heart rates are appended to cadenceSamples, whose average fills valueBPMAVG.
        if (FreeRideFragment.getPlayData(this.fragment).sensor.heartRate > 0) {
            final FreeRideFragment freeRideFragment10 = this.fragment;
            final ArrayList<Integer> cadenceSamples = freeRideFragment10.cadenceSamples;
            final FreeRideFragment freeRideFragment11 = this.fragment;
            final PlayMetrics playData3 = freeRideFragment11.playData;
            if (playData3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playData");
                throw null;
            }
            cadenceSamples.add(playData3.sensor.heartRate);
            TextView valueBPMAVG = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueBPMAVG);
            Intrinsics.checkExpressionValueIsNotNull(valueBPMAVG, "v.valueBPMAVG");
            FreeRideFragment freeRideFragment12 = this.fragment;
            valueBPMAVG.setText(String.valueOf(FreeRideFragment.average(freeRideFragment12, freeRideFragment12.cadenceSamples)));
        }

        TextView valueDistanceSession = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueDistanceSession);
        Intrinsics.checkExpressionValueIsNotNull(valueDistanceSession, "v.valueDistanceSession");
        String sessionDistanceText;
        // A negative distance shows "0" rather than "--"; otherwise the distance is truncated to
        // int before formatting.
        if (FreeRideFragment.getPlayData(this.fragment).distance >= 0) {
            final PlayMetrics playData4 = this.fragment.playData;
            if (playData4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playData");
                throw null;
            }
            sessionDistanceText = this.fragment.unitHelper.formatDistanceRounded((int) playData4.distance, true);
        } else {
            sessionDistanceText = "0";
        }

        valueDistanceSession.setText(sessionDistanceText);

        TextView textViewDistanceUnit = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.textViewDistanceUnit);
        Intrinsics.checkExpressionValueIsNotNull(textViewDistanceUnit, "v.textViewDistanceUnit");
        FreeRideFragment freeRideFragment13 = this.fragment;
        final PlayMetrics playData5 = freeRideFragment13.playData;
        if (playData5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playData");
            throw null;
        }
        // The unit label is computed even when the distance is negative and the value text has
        // fallen back to "0".
        String distanceLabel = freeRideFragment13.unitHelper.getDistanceLabel((int) playData5.distance);
        textViewDistanceUnit.setText(distanceLabel);


        TextView valueDistancePeriod = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueDistancePeriod);
        Intrinsics.checkExpressionValueIsNotNull(valueDistancePeriod, "v.valueDistancePeriod");
        // Period distance subtracts periodStartDistance from the truncated total: a total of 5430
        // with a period start of 5000 formats 430.
        String periodDistanceText = "0";
        if (FreeRideFragment.getPlayData(this.fragment).distance >= 0) {
            final PlayMetrics playData6 = this.fragment.playData;
            if (playData6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playData");
                throw null;
            }
            periodDistanceText = this.fragment.unitHelper.formatDistanceRounded((int) playData6.distance - this.fragment.periodStartDistance, true);
        }

        valueDistancePeriod.setText(periodDistanceText);

        TextView valueDistanceUnitPeriod = FreeRideFragment.getRootView(this.fragment).findViewById(ViewIds.valueDistanceUnitPeriod);
        Intrinsics.checkExpressionValueIsNotNull(valueDistanceUnitPeriod, "v.valueDistanceUnitPeriod");
        FreeRideFragment freeRideFragment15 = this.fragment;
        final PlayMetrics playData7 = freeRideFragment15.playData;
        if (playData7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playData");
            throw null;
        }
        String distanceLabel2 = freeRideFragment15.unitHelper.getDistanceLabel(((int) playData7.distance) - freeRideFragment15.periodStartDistance);
        valueDistanceUnitPeriod.setText(distanceLabel2);

        final FreeRideFragment freeRideFragment16 = this.fragment;
        // elapsedSeconds is captured now, so the UI-thread task shows this tick's value even if
        // the field changes before the task runs.
        final long elapsedForMap = freeRideFragment16.elapsedSeconds;
        // Both a context and an activity are required; a detached fragment skips the update
        // without any error.
        if (freeRideFragment16.getContext() != null) {
            final Activity activity = freeRideFragment16.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TimePeriodUpdateTask(freeRideFragment16, elapsedForMap));
            }
        }

        final FreeRideFragment freeRideFragment17 = this.fragment;
        final long elapsedForProgress = freeRideFragment17.elapsedSeconds;
        if (freeRideFragment17.getContext() != null) {
            final Activity activity2 = freeRideFragment17.getActivity();
            if (activity2 != null) {
                // The progress task receives the same captured elapsed value as the period task.
                activity2.runOnUiThread(new TrainingProgressUpdateTask(freeRideFragment17, elapsedForProgress));
            }
        }

        // Only users holding ROLE_ADMIN get the admin task, which checks for an activity but not
        // for a context.
        final UserSession user = UserSession.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(user, "UserSession.getInstance()");
        if (user.roles.contains(UserSession.UserRole.ROLE_ADMIN)) {
            final FreeRideFragment freeRideFragment18 = this.fragment;
            final Activity activity3 = freeRideFragment18.getActivity();
            if (activity3 != null) {
                activity3.runOnUiThread(new AdminParamsUpdateTask(freeRideFragment18));
            }
        }
    }

    public FreeRideUpdateTask(FreeRideFragment freeRideFragment) {
        this.fragment = freeRideFragment;
    }
}
