/*
 * Drives an interval training screen. Before a workout starts, the plus and minus controls change
 * the planned duration in one-minute steps and resize the level chart; once it is running, they
 * move the chart level by 5 instead. startWorkout schedules a one-second clock task and a
 * half-second refresh task, sets the primary equipment's brake mode and starts the session and the
 * training runner. toggleWorkout cycles between start, pause and resume. Equipment callbacks
 * arrive through statsListener, which tracks connection state, starts the workout once everything
 * connects and applies tick-driven level changes. All view work is posted to the activity's UI
 * thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;

import com.jalrilia.api.helper.TrainingMode;
import com.jalrilia.trainingapps.helper.activity.play.intervaltraining.ProfileTrainingActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.achartengine.GraphicalView;

public class IntervalPresenter implements WorkoutListener {

    /**
     * Cast to ProfileTrainingActivity wherever UI is touched, so any other ActivityRef here makes
     * those calls throw ClassCastException.
     */
    public ActivityRef activity;
    public ProfileManager session = ProfileManager.getInstance();

    public boolean targetPowerEnabled = true;
    public TrainingMode mode;
    public PowerTarget target;
    public int powerMode = 0;                      // 1 selects TARGET_POWER, otherwise BRAKE

    public TrainingRunner runner;
    public ScheduledFuture<?> clockFuture;
    public ScheduledFuture<?> uiTickFuture;
    public ScheduledFuture increaseRepeatFuture;
    public ScheduledFuture decreaseRepeatFuture;
    /**
     * Each hold direction has its own single-thread executor, so plus and minus repeats are
     * scheduled independently of each other and of the clock.
     */
    public ScheduledExecutorService decreaseExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService increaseExecutor = Executors.newScheduledThreadPool(1);

    public LevelChart chartModel;

    public int elapsedCount;
    /**
     * Planned workout length in seconds. It is assigned only in setTime, which also resizes the
     * chart to match.
     */
    public int timeSeconds;
    public float currentPower;
    /**
     * When set, the next resume from pause creates the power target and training runner if they
     * are missing, then clears itself.
     */
    public boolean restartPending;

    public boolean running;
    public boolean paused;
    public boolean dirty;
    /**
     * True while plus or minus is held. The repeating tasks read these flags to decide whether to
     * step again or cancel themselves.
     */
    public boolean increasing, decreasing;

    /**
     * Warm-up and cool-down lengths in minutes. Together with one extra minute, they set the
     * shortest duration decrementTime allows.
     */
    public int warmupMinutes = 0;
    public int cooldownMinutes = 0;

    /**
     * Divisor applied last in getKcal; at 1 the result is unscaled.
     */
    public float powerScale = 1;

    public int tickCount;
    public int fallbackIndex;
    /**
     * Two threads, shared by the clock task and the refresh task that startWorkout schedules.
     */
    public ScheduledExecutorService tickExecutor;

    /**
     * Milliseconds of workout time that getKcal converts.
     */
    public long elapsedMillis = 0;
    public ProfileStatistics statsTracker;
    /**
     * Both states start null, which onStatisticUpdate treats like connected; only the explicit
     * DISCONNECTED values block distance updates.
     */
    public PlayManager.ProfileState primaryState;
    public PlayManager.PowerState powerState;
    /**
     * Amount added to statsTracker.distance on each statistic update while neither the primary
     * device nor the power source is marked disconnected.
     */
    public int pendingDelta = 0;
    /**
     * Set on every pause or resume of a running workout.
     */
    public boolean pendingUpdate;


    public IntervalPresenter(ActivityRef activity) {
        this.activity = activity;
        this.tickCount = 0;
        this.fallbackIndex = 0;
        this.tickExecutor = Executors.newScheduledThreadPool(2);
        statsTracker = ProfileStatistics.getInstance();
    }


    /**
     * Equipment and session callbacks. Only connection, statistic and feature events act here; the
     * other callbacks are empty.
     */
    public ProfileListener statsListener = new ProfileListener() {
        @Override
        public void onStatisticUpdate() {
            Log.d("KEVINTBTWIN", "onStatisticUpdate1 " + primaryState);
            if ((primaryState != PlayManager.ProfileState.PRIMARY_DISCONNECTED) && (powerState != PlayManager.PowerState.POWER_DISCONNECTED)) {
                statsTracker.distance += (float) pendingDelta;
            }
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onFeatureChanged(Equipment.Feature feature, float f) {
            // Only tick features move the level. A negative value lowers it, and any other value,
            // zero included, raises it.
            if (feature.equals(Equipment.Feature.FEATURE_TICKS)) {
                LevelChart chart = chartModel;
                if (chart != null) {
                    boolean changed = false;
                    if (f < 0) {
                        // Each tick moves the level by 5
                        int step = (int) Math.abs(f) * 5;
                        Log.d("KEVINTERV", "DECREASING BY " + step);
                        chart.level -= step;
                        // Reaching or passing a bound clamps the level and leaves changed false,
                        // which disables that direction's button below.
                        if (chart.level <= chart.minLevel) {
                            chart.level = chart.minLevel;
                        } else {
                            changed = true;
                        }
                    } else {
                        int step = (int) f * 5;
                        Log.d("KEVINTERV", "INCREASING BY " + step);
                        chart.level += step;
                        if (chart.level >= chart.maxLevel) {
                            chart.level = chart.maxLevel;
                        } else {
                            changed = true;
                        }
                    }
                    // A level still inside its bounds re-enables both buttons. At minLevel, minus
                    // is disabled both on the controls object and through a UI-thread task; at
                    // maxLevel, plus is disabled. With f = 0 at maxLevel, plus is disabled even
                    // though nothing moved.
                    if (changed) {
                        ((ProfileTrainingActivity) activity).enableButtons();
                    } else if (f < 0) {
                        ProfileTrainingActivity profileActivity = (ProfileTrainingActivity) activity;
                        profileActivity.controls.setDecreaseEnabled(false);
                        profileActivity.runOnUiThread(new DisableDecreaseTask(profileActivity));
                    } else {
                        ((ProfileTrainingActivity) activity).disableIncreaseButton();
                    }

                    Log.d("KEVINTERV", "setChart");

                    // The view is read here, but the redraw is posted to the UI thread because
                    // Android views must be touched there.
                    final GraphicalView graph = ((ProfileTrainingActivity) activity).mChart;
                    ((ProfileTrainingActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chartModel.refresh(graph);
                        }
                    });
                }
            }
        }

        @Override
        public void onMessage(String str, String str2) {

        }

        @Override
        public void onScanStarted() {

        }

        @Override
        public void onEquipmentFound(EquipmentInfo equipment) {

        }

        @Override
        public void onEquipmentUpdated(EquipmentInfo equipment) {

        }

        @Override
        public void onScanStopped() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onEquipmentConnected(EquipmentInfo equipment) {
            // Only power-source equipment changes powerState; other devices leave it unchanged.
            if (Equipment.isPowerSource(equipment.equipmentId)) {
                powerState = PlayManager.PowerState.POWER_CONNECTED;
            }
        }

        @Override
        public void onPrimaryConnected() {
            primaryState = PlayManager.ProfileState.PRIMARY_CONNECTED;
            ((ProfileTrainingActivity)activity).dismissReconnectDialog();

        }

        @Override
        public void onResumed() {

        }

        @Override
        public void onEquipmentReady(EquipmentInfo equipment) {

        }

        @Override
        public void onEquipmentDisconnected(EquipmentInfo equipment) {
            if (Equipment.isPowerSource(equipment.equipmentId)) {
                powerState = PlayManager.PowerState.POWER_DISCONNECTED;
            }

        }

        @Override
        public void onAllConnected() {

            // Ignored while a workout is running. Otherwise any prepared dialog is closed and
            // cleared before the workout starts.
            if(!running){
                ProfileTrainingActivity profileActivity = (ProfileTrainingActivity) activity;
                AlertDialog dialog = profileActivity.preparedDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    profileActivity.preparedDialog = null;
                }
                startWorkout();
            }
        }

        @Override
        public void onEquipmentLost(EquipmentInfo equipment) {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onPrimaryDisconnected() {
            primaryState = PlayManager.ProfileState.PRIMARY_DISCONNECTED;
        }

        @Override
        public void onEquipmentRemoved(EquipmentInfo equipment) {

        }
    };


    /**
     * Cancels both repeating tasks from startWorkout. The clock may finish its current run, while
     * the refresh task is interrupted. Null or already cancelled futures are skipped, so a second
     * call does nothing more.
     */
    public void stopTimers() {
        if (clockFuture != null && !clockFuture.isCancelled()) {
            clockFuture.cancel(false);
        }
        if (uiTickFuture != null && !uiTickFuture.isCancelled()) {
            uiTickFuture.cancel(true);
        }
    }


    /**
     * Rounds elapsed seconds to one decimal place with half-even rounding, then divides by 4.1868
     * and by powerScale. For 41868 ms, 41.868 s becomes 41.9, and 41.9 / 4.1868 is about 10.01
     * with a scale of 1.
     */
    public float getKcal() {
        float time = elapsedMillis / 1000.0F;
        BigDecimal bd = BigDecimal.valueOf(time);
        bd = bd.setScale(1, RoundingMode.HALF_EVEN);
        time = bd.floatValue();
        return (time / 4.1868f) / powerScale;
    }


    /**
     * Minus action. During a workout it lowers the chart level by 5, clamped at minLevel; before a
     * workout it shortens the planned duration by one minute.
     */
    public void decrementTime() {
        if (this.running) {

            LevelChart levelChart = this.chartModel;
            if (levelChart != null) {

                boolean changed = false;

                levelChart.level -= 5;
                if (levelChart.level <= levelChart.minLevel) {
                    levelChart.level = levelChart.minLevel;
                } else {
                    changed = true;
                }

                if (changed) {
                    ((ProfileTrainingActivity) activity).enableButtons();

                } else {
                    // At the floor, the hold repeat is cancelled here as well, so stepping stops
                    // even while the button is still held.
                    ScheduledFuture scheduledFuture = this.decreaseRepeatFuture;
                    if (scheduledFuture != null) {
                        scheduledFuture.cancel(true);
                        this.decreaseRepeatFuture = null;
                    }
                    ProfileTrainingActivity profileActivity = (ProfileTrainingActivity) activity;
                    profileActivity.controls.setDecreaseEnabled(false);
                    profileActivity.runOnUiThread(new DisableDecreaseTask(profileActivity));

                }

                GraphicalView graphicalView = ((ProfileTrainingActivity) activity).mChart;
                ((ProfileTrainingActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chartModel.refresh(graphicalView);
                    }
                });
            }


        } else {
            // The shortest allowed duration is warm-up plus cool-down plus one minute. With 5 and
            // 5 minutes, 780 s steps to 720, which is not below 720, so it is kept and the buttons
            // stay enabled. 720 s steps to 660, which is below 720, so 660 is used and minus is
            // disabled. 660 s stays at 660.
            int time = timeSeconds - 60;
            int warm = this.warmupMinutes * 60;
            int cool = this.cooldownMinutes * 60;
            if (time < warm + cool + 60 + 60) {

                time = warm + cool + 60;
                ProfileTrainingActivity profileActivity = (ProfileTrainingActivity) activity;
                profileActivity.controls.setDecreaseEnabled(false);
                profileActivity.runOnUiThread(new DisableDecreaseTask(profileActivity));
            } else {
                ((ProfileTrainingActivity)activity).enableButtons();
            }
            setTime(time);
        }
    }


    /**
     * Handles a press or release of minus, but only while running and only when the state actually
     * changes. A press steps once immediately, then again every 100 ms after a 500 ms delay. Each
     * repeat checks decreasing and cancels its own future once it is false. A release cancels the
     * pending repeat.
     */
    public void setDecreasing(boolean paramBoolean) {
        if ((running) && (paramBoolean != decreasing)) {
            decreasing = paramBoolean;
            if ((!paramBoolean) && (decreaseRepeatFuture != null)) {
                decreaseRepeatFuture.cancel(true);
                decreaseRepeatFuture = null;

            } else {
                decrementTime();
                decreaseRepeatFuture = decreaseExecutor.scheduleAtFixedRate(
                        new Runnable() {
                            public void run() {
                                if (decreasing) {
                                    decrementTime();
                                } else {
                                    decreaseRepeatFuture.cancel(true);
                                    decreaseRepeatFuture = null;
                                }
                            }
                        }, 500L, 100L, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Plus action. During a workout it raises the chart level by 5, up to maxLevel; before a
     * workout it lengthens the planned duration by one minute.
     */
    public void incrementTime() {
        if (running) {

            LevelChart levelChart = this.chartModel;
            if (levelChart != null) {

                boolean changed = false;

                levelChart.level += 5;
                if (levelChart.level >= levelChart.maxLevel) {
                    levelChart.level = levelChart.maxLevel;
                } else {
                    changed = true;
                }

                if (changed) {
                    ((ProfileTrainingActivity) activity).enableButtons();

                } else {
                    // As with minus, hitting maxLevel cancels the hold repeat and disables the
                    // plus button.
                    ScheduledFuture scheduledFuture = this.increaseRepeatFuture;
                    if (scheduledFuture != null) {
                        scheduledFuture.cancel(true);
                        this.increaseRepeatFuture = null;
                    }
                    ((ProfileTrainingActivity)activity).disableIncreaseButton();
                }

                GraphicalView graphicalView = ((ProfileTrainingActivity) activity).mChart;
                ((ProfileTrainingActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chartModel.refresh(graphicalView);
                    }
                });
            }


        } else {
            // The planned duration is capped at 7200 s. For example, 7180 + 60 = 7240 is cut to
            // 7200 and plus is disabled.
            int time = timeSeconds + 60;
            if (time > 7200) {

                ((ProfileTrainingActivity)activity).disableIncreaseButton();

                time = 7200;
            } else {
                ((ProfileTrainingActivity)activity).enableButtons();
            }
            setTime(time);
        }
    }


    /**
     * Mirrors setDecreasing for the plus control, with the same 500 ms delay and 100 ms repeat on
     * its own executor.
     */
    public void setIncreasing(boolean paramBoolean) {
        if ((running) && (paramBoolean != increasing)) {
            Log.d("KEVBUTTONS", "onPlusPressed plus is " + increasing + " minus is " + decreasing);
            increasing = paramBoolean;
            if ((!paramBoolean) && (increaseRepeatFuture != null)) {
                increaseRepeatFuture.cancel(true);
                increaseRepeatFuture = null;
            } else {
                incrementTime();
                increaseRepeatFuture = increaseExecutor.scheduleAtFixedRate(
                        new Runnable() {
                            public void run() {
                                if (increasing) {
                                    incrementTime();
                                } else {
                                    increaseRepeatFuture.cancel(true);
                                    increaseRepeatFuture = null;
                                }
                            }
                        }, 500L, 100L, TimeUnit.MILLISECONDS);
            }
        }
    }


    /**
     * One control with three outcomes: start when idle, pause when running, resume when paused.
     */
    public void toggleWorkout()
    {
        Equipment primary = session.primaryEquipment;

        if (!running) {
            // A treadmill primary starts only if it is a SpeedControlTreadmill or speedControlled.
            // Otherwise a dialog is shown on the UI thread and nothing starts.
            if ((primary != null) && (primary.deviceType == Equipment.DeviceType.TYPE_TREADMILL) && !(primary instanceof SpeedControlTreadmill) && !primary.speedControlled) {
                ((ProfileTrainingActivity)activity).runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        ((ProfileTrainingActivity)activity).showTreadmillDialog();
                    }
                });
                return;
            }

            startWorkout();
        }
        else if (!paused) {
            setPaused(true);
            ((ProfileTrainingActivity)activity).showPaused();
        }
        else {
            setPaused(false);
            ((ProfileTrainingActivity)activity).setControlsEnabled(true);
            ((ProfileTrainingActivity)activity).showRunning();
            // On a resume with restartPending set, a missing power target and training runner are
            // created. The new runner takes the current mode and starts at once, and dirty is
            // raised.
            if (restartPending) {
                restartPending = false;
                if ((session != null) && (target == null)) {
                    Equipment.BikeType bikeType = session.bikeType;
                    if (bikeType != null) {
                        // Built from the session's user weight plus 10, the bike type's rolling
                        // and drag coefficients and frontArea. It is skipped when no bike type is
                        // set.
                        target = new PowerTarget(session.userWeight + 10, bikeType.rollingCoefficient, bikeType.dragCoefficient, session.frontArea);
                    }
                }

                if (runner == null) {
                    runner = new TrainingRunner((ProfileTrainingActivity)activity);
                    runner.trainingMode = mode;
                    runner.start();
                }

                dirty = true;
            }
        }
    }


    /**
     * Stores the planned duration, shows it on the UI thread, then resizes the chart's middle
     * series to match.
     */
    public void setTime(int seconds) {

        Log.d("KEVIT", "Setting time to " + seconds);
        timeSeconds = seconds;
        ((ProfileTrainingActivity)activity).runOnUiThread(() -> ((ProfileTrainingActivity)activity).showTime(seconds));

        LevelChart chart = this.chartModel;
        if (chart!=null)
        {
            GraphicalView mChart = ((ProfileTrainingActivity)activity).mChart;
            int duration = this.timeSeconds;
            if (mChart == null) {
                Log.e("KEVINTER", "CHART IS NULL");
            } else {
                // Resize the middle series so that the whole profile fits the new duration in minutes
                chart.durationSeconds = duration;
                int minutes = duration / 60;
                // Body minutes are the minutes left after the fixed start and end levels.
                int bodyMinutes = minutes - chart.startLevels.size() - chart.endLevels.size();
                Log.d("KEVIT", "changeChartSize " + minutes + " - start:" + chart.startLevels.size() + " - end:"
                        + chart.endLevels.size() + " - time: " + bodyMinutes);
                int bodyCapacity = chart.totalCount - chart.startLevels.size() - chart.endLevels.size();
                ChartSeries bodySeries = chart.dataset.getSeriesAt(1);
                int seriesSize = bodySeries.getItemCount();
                // The body cycles through the source's middle levels. With 5 start levels, 5 end
                // levels and totalCount 30, bodyCapacity is 20. 1860 s gives 31 minutes and 21
                // body minutes, so index is 20 % 20 = 0 and the new point repeats the first body
                // level.
                int index = (bodyMinutes - 1) % bodyCapacity;
                Log.d("KEVIT", "seriesSize:" + seriesSize + " - index:" + index);
                // Each call adds or removes at most one point, which matches the one-minute steps
                // of incrementTime and decrementTime.
                if (bodyMinutes > seriesSize) {
                    chart.bodyLevels.add(chart.sourceLevels.get(chart.startLevels.size() + index));
                    bodySeries.add((double) chart.startLevels.size() + bodyMinutes - 1.0, chart.sourceLevels.get(chart.startLevels.size() + index).intValue());
                } else if (bodyMinutes < seriesSize) {
                    chart.bodyLevels.remove(bodyMinutes);
                    bodySeries.remove(bodyMinutes);
                }
                Log.d("KEVIT", "changeChartSize after is " + chart.bodyLevels.size());
                // The body series is removed and re-added at index 1, so the dataset keeps its
                // start, body, end order.
                chart.dataset.removeSeries(1);
                chart.dataset.addSeries(1, bodySeries);
                ChartSeries endSeries = chart.dataset.getSeriesAt(2);
                // End points are rebuilt so they begin right after the resized body on the x axis.
                endSeries.clear();
                for (int i = 0; i < chart.endLevels.size(); i++) {
                    endSeries.add((double) chart.startLevels.size() + chart.bodyLevels.size() + i, chart.endLevels.get(i).intValue());
                }
                // levels is rebuilt as start, body, end, so it mirrors what the chart draws.
                chart.levels.clear();
                chart.levels.addAll(chart.startLevels);
                chart.levels.addAll(chart.bodyLevels);
                chart.levels.addAll(chart.endLevels);
                // Half a unit is trimmed from the point count, so 31 points give 30.5. The axis is
                // set only when this exceeds minXAxis, so it never drops below that value.
                double xAxisMax = chart.endLevels.size() + chart.startLevels.size() + chart.bodyLevels.size() - 0.5;
                if (xAxisMax > chart.minXAxis) {
                    chart.renderer.setXAxisMax(xAxisMax, 0);
                }
                mChart.repaint();
            }
        }
    }


    /**
     * Ignored unless running. The activity receives the new state along with the planned duration.
     */
    public void setPaused(boolean state) {

        if (running) {
            paused = state;
            pendingUpdate = true;
            ((ProfileTrainingActivity)activity).updatePauseState(timeSeconds);
        }
    }


    /**
     * Resets the counters and marks the workout running and dirty before any task is scheduled.
     * The clock and refresh tasks start with no delay, so their first runs already see a running
     * workout.
     */
    public final void startWorkout() {

        elapsedCount = 0;
        currentPower = 0;

        dirty = true;
        running = true;

        // Ensure the shared instance exists before the timers start
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
        TickTask tickTask = new TickTask(this);
        // The clock runs every second and the refresh every 500 ms, both starting immediately on
        // tickExecutor; stopTimers cancels them.
        clockFuture = tickExecutor.scheduleAtFixedRate(tickTask, 0, 1, TimeUnit.SECONDS);

        RefreshTask refreshTask = new RefreshTask(this);
        uiTickFuture = tickExecutor.scheduleAtFixedRate(refreshTask, 0, 500, TimeUnit.MILLISECONDS);

        ((ProfileTrainingActivity)activity).setControlsEnabled(true);

        if (((ProfileTrainingActivity)activity).controls.controlMode == 1) {

            ((ProfileTrainingActivity)activity).plusButton.setOnTouchListener(new PlusTouchListener((ProfileTrainingActivity)activity));
            ((ProfileTrainingActivity)activity).minusButton.setOnTouchListener(new MinusTouchListener((ProfileTrainingActivity)activity));
        }


        Equipment primary = session.primaryEquipment;
        if (primary != null) {
            Equipment.BrakeMode mode = (powerMode == 1) ? Equipment.BrakeMode.TARGET_POWER : Equipment.BrakeMode.BRAKE;
            primary.setBrakeMode(mode);
        }


        // Same target construction as on resume, done only when no target exists yet.
        if ((session != null) && (target == null)) {
            Equipment.BikeType bike = session.bikeType;
            if (bike != null) {
                target = new PowerTarget(session.userWeight + 10, bike.rollingCoefficient, bike.dragCoefficient, session.frontArea);
            }
        }


        session.startAll();
        session.startTraining();


        ((ProfileTrainingActivity)activity).showRunning();
        ((ProfileTrainingActivity)activity).enableButtons();


        // An existing runner takes the current powerMode before starting. No runner is created
        // here, unlike on the resume path in toggleWorkout.
        if (this.runner != null) {
            this.runner.powerMode = this.powerMode;
            this.runner.start();
        }
    }

}
