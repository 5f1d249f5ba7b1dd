/*
 * Runs a free-ride training screen. It inflates its layout, builds a Highcharts area chart with
 * three series (slope zones, a second area series and a power marker), and registers a
 * PlayInterface listener with the activity's play manager. It also wires the resistance, pause and
 * settings buttons according to the kind of primary equipment. onCreateView must set the root view
 * `v` before anything else reads it, and onViewCreated must fill `optionsCharts` and seed
 * `rawSeries` before addChartPoint runs. After that, play callbacks drive the screen:
 * onPlayRequested schedules the slope and signage tasks once, and onLoop posts FreeRideUpdateTask
 * to the UI thread.
 */
package com.jalrilia.trainingapps.helper.fragment.freeride.ui.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.highsoft.highcharts.core.HIChartView
import com.jalrilia.trainingapps.helper.activity.play.SignageTrainingFragment
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
import com.jalrilia.trainingapps.helper.activity.play.TrainingFragment
import unnamed.AnimationOptions
import unnamed.AreaSeries
import unnamed.AreaSeriesContainer
import unnamed.AreaSeriesPoint
import unnamed.AxisLabels
import unnamed.BikeEquipment
import unnamed.R
import unnamed.ChartSeries
import unnamed.ChartSettings
import unnamed.ColorIds
import unnamed.ColumnSeries
import unnamed.CreditsOptions
import unnamed.DataLabels
import unnamed.DateTimeLabelFormats
import unnamed.DayFormat
import unnamed.Equipment
import unnamed.FreeRideClickListener
import unnamed.FreeRideSettingsButtonListener
import unnamed.FreeRideResetClickListener
import unnamed.FreeRideResistanceUpdater
import unnamed.FreeRideSettingsClickListener
import unnamed.FreeRideUpdateTask
import unnamed.FreeRideViewModel
import unnamed.HIColor
import unnamed.HighchartsOptions
import unnamed.HourFormat
import unnamed.HoverState
import unnamed.KettlerCrossTrainer
import unnamed.KettlerErgometer
import unnamed.KettlerRowingBike
import unnamed.KettlerTrainer
import unnamed.LegendOptions
import unnamed.LineSeries
import unnamed.MillisecondFormat
import unnamed.MinuteFormat
import unnamed.MonthFormat
import unnamed.ObservableConfig
import unnamed.PlayManager
import unnamed.PlayInterface
import unnamed.PlayMessageHelper
import unnamed.PlayMetrics
import unnamed.PointSeries
import unnamed.PowerCalculator
import unnamed.ProfileManager
import unnamed.ResistanceAnnouncer
import unnamed.ResistanceClickListener
import unnamed.ScrollbarOptions
import unnamed.SecondFormat
import unnamed.SignageResistanceTask
import unnamed.SlopeUpdateTask
import unnamed.SpeedChartSeries
import unnamed.StringHelpers
import unnamed.TextStyle
import unnamed.TitleOptions
import unnamed.TooltipOptions
import unnamed.TooltipSettings
import unnamed.RunPaceFormatter
import unnamed.ViewIds
import unnamed.WeekFormat
import unnamed.XAxisOptions
import unnamed.YAxisOptions
import unnamed.YearFormat
import java.util.ArrayList
import java.util.Timer

class FreeRideFragment() : TrainingFragment() {

    /**
     * Becomes true on the first resumeTraining; nothing here sets it back to false.
     */
    var started = false
    /**
     * Compared with lastZoneSlope in addChartPoint: a change starts a new coloured zone, and no
     * change stretches the current one.
     */
    @JvmField var currentSlope = 0f
    /**
     * Drives the slope progress bar and text in updateSlopeView and the slope text colour through
     * slopeColor.
     */
    @JvmField var slopeValue: Float = 0f
    /**
     * Whole seconds, taken from the millisecond training clock in updateElapsedTime by integer
     * division, so 61500 ms gives 61.
     */
    @JvmField var elapsedSeconds = 0
    /**
     * Assigned in onViewCreated from trainingState.playData; reading it earlier, for example
     * through getPlayData, throws UninitializedPropertyAccessException.
     */
    lateinit var playData: PlayMetrics
    var signageFragment: SignageTrainingFragment? = null
    /**
     * Assigned only in onViewCreated and only when primaryEquipment is non-null, so with no
     * equipment it stays uninitialised and any read throws.
     */
    lateinit var resistanceType: PowerCalculator.TrainerMode
    @JvmField var label: String? = null
    @JvmField var pendingSlope = 0f
    /**
     * addChartPoint plots this as the y value of series 0 (axis 1) and raises that axis's maximum
     * when the value goes above yAxisMax.
     */
    @JvmField var currentSpeed = 0f
    /**
     * addChartPoint plots this as the y value of series 1 and of the circle marker on the power
     * series.
     */
    var resistance = 0
    var pendingWatts = 0
    var pendingResistance = 0
    var darkMode: Boolean = false
    @JvmField var settingsDialog: AlertDialog? = null
    var sessionData: ResistanceAnnouncer? = null
    var elapsedTime: Int = 0
    /**
     * Root view of the fragment, set in onCreateView; every view lookup here goes through it.
     */
    lateinit var v: View
    @JvmField var enabled = true
    @JvmField val unitHelper = RunPaceFormatter.getInstance()
    @JvmField var samplesPower = ArrayList<Int>()
    @JvmField var speedSamples = ArrayList<Int>()
    @JvmField var cadenceSamples = ArrayList<Int>()
    /** The last power reading (W) and the chart redraws still owed (each tick then draws). */
    @JvmField var lastPower = 0
    @JvmField var pendingRedraws = 0
    /** Metres climbed since the start: each second adds the slope's share of the distance ridden. */
    @JvmField var elevation = 0f
    /**
     * The current slope period (SlopeUpdateTask starts one): its start in seconds and in metres,
     * whether it runs, and its state.
     */
    @JvmField var slopeStartTime = 0
    @JvmField var periodStartDistance = 0
    @JvmField var slopePeriodActive = false
    @JvmField var slopeState = 0
    var lastZoneSlope = -1f
    /**
     * Read once, when the fragment is constructed. Several methods apply !! to it, so they throw
     * NullPointerException when the profile has no primary equipment.
     */
    @JvmField val primaryEquipment: Equipment? = ProfileManager.getInstance().primaryEquipment

    @JvmField var title = ""
    /**
     * onViewCreated fills this: series 0 is zoneSeries, 1 is speedSeries and 2 is powerSeries;
     * yAxis 0 is power and yAxis 1 is altitude. addChartPoint relies on these indices.
     */
    var optionsCharts = HighchartsOptions()
    /**
     * Handed to series 0 as its zones in onViewCreated. addChartPoint drops the oldest entry once
     * the size is above 20 and adds at most one per call, so the list stays at or below 21
     * entries.
     */
    var listZones = ArrayList<PointSeries>()
    /**
     * Seeded with one [0, 0] entry in onViewCreated; addChartPoint reads element [0][1] when
     * deciding whether to raise the minimum of y axis 1.
     */
    @JvmField var rawSeries = ArrayList<List<Float>>()
    var intSeries = ArrayList<Any>()
    /**
     * Seconds of data shown before old points are shifted out: 240 on phones, lowered to 120 on
     * tablets in onViewCreated.
     */
    @JvmField var windowSeconds = 240
    /**
     * Added to elapsedSeconds to set the x-axis maximum: 280000 on phones and 140000 on tablets.
     * At 90 s on a phone the maximum is 280090.
     */
    @JvmField var timeOffset = 280000
    /**
     * While true, the next addChartPoint first anchors both area series at (0, 0) and then clears
     * the flag.
     */
    var firstPoint = true
    val hoverStyle = TooltipSettings()
    val zoneSeries = LineSeries()
    val speedSeries = SpeedChartSeries()
    val powerSeries = ColumnSeries()
    val series = ArrayList<ChartSeries>()
    val markerOptions = DataLabels()
    /**
     * Current limits of y axis 1. The maximum grows in steps of 60 when the plotted value exceeds
     * it, and the minimum grows in steps of 10 once the window scrolls.
     */
    var yAxisMax = 60
    var yAxisMin = -10
    /**
     * Guards startTimers so the slope and signage tasks are scheduled only on the first play
     * request.
     */
    var firstStart: Boolean = true

    /**
     * onViewCreated adds this listener to the play manager's playInterfaces and also calls its
     * onPlayerReady directly.
     */
    var playListener: PlayInterface = object : PlayInterface {
        override fun onPlayRequested() {
            Log.d("PAULPLAY", "free ride start")
            startTimers(this@FreeRideFragment)
        }

        override fun onTrainingStatusChanged(trainingStatus: PlayManager.TrainingStatus) {
            Log.d("PAULPLAY", "free ride training status :$trainingStatus")
        }

        fun onStop() {

        }

        override fun onBuffering(percentageBuffered: Int) {

        }

        override fun onFinishRequested() {

        }

        // Each loop recomputes the elapsed seconds and posts a UI refresh.
        override fun onLoop() {
            Log.d("PAULPLAY", "on loop free ride")
            FreeRideFragment.updateElapsedTime(this@FreeRideFragment)
        }

        // Moves the status to READY_TO_START only when the user has not paused, training has not
        // started and the screen is not in the lobby. The slope texts are recoloured for every
        // device except rowing machines, and a null primaryEquipment throws at the !! check.
        override fun onPlayerReady() {

            if (!trainingState.pausedByUser && !trainingState.started && trainingState.status != PlayManager.TrainingStatus.IN_LOBBY)
            {
                Log.d("PAULPLAY", "ON PLAYER READY")
                trainingState.updateStatus(PlayManager.TrainingStatus.READY_TO_START)
                if (primaryEquipment!!.deviceType != Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                    val slopeTime = v.findViewById<TextView>(ViewIds.valueSlopePeriod)
                    slopeTime.setTextColor(slopeColor(slopeValue))
                    val slope = v.findViewById<TextView>(ViewIds.textView150)
                    slope.setTextColor(slopeColor(slopeValue))
                }
            }
            Log.d("PAULPLAY", "free ride on player ready")
        }
        fun onEnd() {

        }

        // Acts only on equipment whose slope feature is false; the !! throws if that feature key
        // is absent. The value is clamped to 0..100, so 130 becomes 100 and -5 becomes 0, and is
        // then applied on the UI thread by FreeRideResistanceUpdater.
        override fun onResistanceChanged(resistance: Int) {
            var resistance = resistance
            Log.d("PAULPLAY", "free ride on resistance change")
            if (!getEquipment(this@FreeRideFragment).features[Equipment.Feature2.FEATURE_SLOPE]!!) {
                if (resistance < 0) { resistance = 0 }
                else if (resistance > 100) { resistance = 100 }
                if (primaryEquipment != null) {
                    activity?.runOnUiThread(FreeRideResistanceUpdater(this@FreeRideFragment, resistance))
                }
            }

        }

        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread; if the fragment is detached, activity is null and nothing happens.
        override fun onHidePlayMessage() {
            activity?.runOnUiThread(object : Runnable {
                public override fun run() {
                    trainingState.messageHelper.hidePlayMessage()
                }
            })
        }

        // The play state is recorded on the fragment before the message is shown, on the UI
        // thread.
        override fun onPlayMessage(type: PlayMessageHelper.PlayMessageState) {
            Log.d("PAULPLAY", "free ride  show play message")
            activity?.runOnUiThread((object : Runnable {
                override fun run() {
                    setPlayState(this@FreeRideFragment, type)
                    trainingState.showMessage(type)
                }
            }))
        }

        override fun onActivityActive(isActive: Boolean) {
        }

        override fun onTrainingResume() {
        }

        override fun onVideoReady() {
        }

        override fun onVideoConfigured() {
        }

        override fun onVideoPaused() {
            Log.d("PAULPLAY", "free ride pause")
        }


    }

    init {
        val equipment = primaryEquipment
        if (equipment != null) {
            if (equipment.deviceType === Equipment.DeviceType2.TYPE_TREADMILL) {
                val baseValue = equipment.baseValue
            } else {
                val baseValue = equipment.baseValue
            }
        }
    }

    companion object {

        @JvmStatic
        fun updateElapsedTime(fragment: FreeRideFragment) {
            fragment.elapsedSeconds = fragment.trainingState.elapsedTime / 1000
            val activity = fragment.activity
            if (activity != null) activity.runOnUiThread(
                FreeRideUpdateTask(
                    fragment
                )
            )
        }

        @JvmStatic
        fun getPlayData(fragment: FreeRideFragment): PlayMetrics {
            return fragment.playData
        }

        @JvmStatic
        fun getEquipment(fragment: FreeRideFragment): Equipment {
            // Throws NullPointerException when the inherited equipmentInterface has not been set.
            return fragment.equipmentInterface!!
        }

        @JvmStatic
        fun average(fragment: FreeRideFragment, samples: ArrayList<Int>): Int {
            var sum = 0
            for (item in samples) {
                sum += item
            }
            return sum / samples.size
        }

        @JvmStatic
        fun updateTheme(fragment: FreeRideFragment) {
            fragment.applyTheme()
        }

        @JvmStatic
        fun getRootView(fragment: FreeRideFragment): View {
            return fragment.v
        }

        @JvmStatic
        fun setPlayState(
            fragment: FreeRideFragment,
            state: PlayMessageHelper.PlayMessageState
        ) {
            // Stores the state on the fragment; onPlayMessage calls this before showing the
            // message.
            fragment.playState = state
        }



        @JvmStatic
        fun showSettingsDialog(fragment: FreeRideFragment){
            val context = fragment.context
            if (context != null) {
                val builder = AlertDialog.Builder(context)
                val inflater = View.inflate(context, R.layout.dialog_setting_freeride, null)


                val switchDarkMode = inflater.findViewById<Switch>(ViewIds.switchDarkMode)
                val switchMuteSound = inflater.findViewById<Switch>(ViewIds.switchMute)
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())


                StringHelpers.restoreSwitchState(switchDarkMode, "switchDarkMode", sharedPref, "freeRideDarkMode", false)
                StringHelpers.restoreSwitchState(switchMuteSound, "switchMute", sharedPref, "play_settings_mute_resistance_sound", false)


                val textViewReset = inflater.findViewById<TextView>(ViewIds.textViewReset)
                textViewReset.setOnClickListener(
                    FreeRideResetClickListener(inflater))


                if (ProfileManager.getInstance().hasSlopeFeature()){

                    val textViewCamera = inflater.findViewById<TextView>(ViewIds.textViewCamera)

                    textViewCamera.visibility = View.VISIBLE
                    val switchCamera = inflater.findViewById<Switch>(ViewIds.switchCamera)
                    switchCamera.visibility = View.VISIBLE
                    val switchCameraView = inflater.findViewById<Switch>(ViewIds.switchCamera)
                    // The camera switch shows the inverse of the "hide_bitgym" preference, so an
                    // absent preference leaves it checked.
                    switchCameraView.isChecked = !sharedPref.getBoolean("hide_bitgym", false)
                }

                inflater.findViewById<Button>(ViewIds.buttonOk)
                    .setOnClickListener(
                        FreeRideSettingsClickListener(inflater,sharedPref,context,fragment))
                builder.setView(inflater)
                // A non-cancelable dialog ignores the back key and outside touches; only the
                // dialog's own buttons can close it.
                builder.setCancelable(false)

                val settingsDialog = builder.create()
                fragment.settingsDialog = settingsDialog
                // With a transparent window background, only the inflated layout's own background
                // is visible.
                settingsDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                fragment.settingsDialog?.show()

            }
        }


        @JvmStatic
        fun addChartPoint(fragment: FreeRideFragment, chartView: HIChartView, time: Int, elapsedSeconds: Int) {
            var zone: PointSeries
            val color: HIColor
            // Only the most recent zones are kept
            if (fragment.listZones.size > 20) {
                fragment.listZones.removeAt(0)
            }
            // Rowing machines get no slope zones at all, only the point updates below.
            if (fragment.primaryEquipment!!.deviceType != Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                // lastZoneSlope starts at -1, so unless the first slope is exactly -1, the first
                // call always creates a zone.
                if (fragment.lastZoneSlope != fragment.currentSlope) {
                    Log.i("freeridefragment", "createLastZone")
                    zone = PointSeries()
                    zone.setValue(time)
                    val currentSlope = fragment.currentSlope.toDouble()
                    // Thresholds are inclusive upper bounds checked in order: -2 exactly takes the
                    // first branch, 3.5 the third (<= 5) and 8.1 falls through to the last.
                    // slopeColor uses the same bounds.
                    color = if (currentSlope <= -2) { // BLUE
                        HIColor.initWithHexValue("106DBE")
                    } else if (currentSlope <= 2) { //GREEN
                        HIColor.initWithHexValue("18AE56")
                    } else if (currentSlope <= 5) { // YELLOW
                        HIColor.initWithHexValue("FFFF37")
                    } else if (currentSlope <= 8) { // ORANGE
                        HIColor.initWithHexValue("FFBC11")
                    } else  // RED
                        HIColor.initWithHexValue("FF0A13")
                    zone.setColor(color)
                    fragment.listZones.add(zone)
                } else {
                    Log.i("freeridefragment", "updateLastZone")
                    try {
                        // The zone list is read back from series 0 and indexed by listZones.size -
                        // 1. A failed cast or a bad index is only logged, so the chart keeps its
                        // previous zones.
                        val slopeChartSeries = fragment.optionsCharts.series[0] as ChartSeries
                        zone = (slopeChartSeries.zones as ArrayList<PointSeries>)[fragment.listZones.size - 1]
                        // With the zone axis on x, a zone's value is the x up to which its colour
                        // applies, so moving it to `time` extends the current colour to now.
                        zone.setValue(time)
                    } catch (e: java.lang.Exception) {
                        Log.e("freeridefragment", "updateLastZone: Erreur zones", e)
                    }
                }
            }
            (fragment.optionsCharts.xAxis[0] as XAxisOptions).setMax(fragment.timeOffset + elapsedSeconds)
            // Raises the maximum by one step of 60 per call: with a maximum of 60 and a value of
            // 75 it becomes 120. A value of 200 needs several calls to catch up.
            if (fragment.currentSpeed > fragment.yAxisMax) {
                fragment.yAxisMax = fragment.yAxisMax + 60
                (fragment.optionsCharts.yAxis[1] as YAxisOptions).setMax(fragment.yAxisMax)
            }
            // Both area series get an origin point at (0, 0) once, before their first real sample.
            if (fragment.firstPoint) {
                val speedZone = AreaSeriesPoint()
                speedZone.setX(0)
                speedZone.setY(0)
                fragment.speedSeries.addPoint(speedZone, false, false)
                val resistanceZone = AreaSeriesPoint()
                resistanceZone.setX(0)
                resistanceZone.setY(0)
                fragment.zoneSeries.addPoint(resistanceZone, false, false)
                fragment.firstPoint = false
            }
            // A circle marker of radius 7 at (time, resistance), placed on the power series below.
            val circle = AreaSeriesPoint()
            circle.setX(time)
            circle.setY(fragment.resistance)
            circle.setMarker(DataLabels())
            circle.marker.setEnabled(true)
            circle.marker.setSymbol("circle")
            circle.marker.setRadius(7)

            // speedPoint carries resistance and is added to series 1, while resistancePoint
            // carries currentSpeed and is added to series 0.
            val speedPoint = AreaSeriesPoint()
            speedPoint.setX(time)
            speedPoint.setY(fragment.resistance)
            val resistancePoint = AreaSeriesPoint()
            resistancePoint.setX(time)
            resistancePoint.setY(fragment.currentSpeed)
            // Once the visible window is full, the oldest points are shifted out
            if (time / 1000 > fragment.windowSeconds) {
                (fragment.optionsCharts.series[0] as ChartSeries).data?.add(resistancePoint)
                (fragment.optionsCharts.series[0] as ChartSeries).data?.removeAt(0
                )
                (fragment.optionsCharts.series[1] as ChartSeries).data?.add(speedPoint)
                (fragment.optionsCharts.series[1] as ChartSeries).data?.removeAt(0)
                // Raises the minimum of y axis 1 by 10 when rawSeries[0][1] - 10 is above it. For
                // example, a value of 5 with a minimum of -10 gives -5 > -10, so the minimum
                // becomes 0. The x-axis minimum then follows elapsedSeconds.
                if (fragment.rawSeries[0][1] - 10 > fragment.yAxisMin) {
                    fragment.yAxisMin = fragment.yAxisMin + 10
                    (fragment.optionsCharts.yAxis[1] as YAxisOptions).setMin(fragment.yAxisMin)
                }
                (fragment.optionsCharts.xAxis[0] as XAxisOptions).setMin(elapsedSeconds)
            } else {
                // Before the window fills, points are only appended; a series with no data list
                // gets a new one holding this point.
                if ((fragment.optionsCharts.series[0] as ChartSeries).data != null) {
                    (fragment.optionsCharts.series[0] as ChartSeries).data?.add(resistancePoint)
                } else {
                    (fragment.optionsCharts.series[0] as
                            ChartSeries).setData(arrayListOf(resistancePoint))
                }

                if ((fragment.optionsCharts.series[1] as ChartSeries).data != null) {
                    (fragment.optionsCharts.series[1] as ChartSeries).data?.add(speedPoint)
                } else {
                    (fragment.optionsCharts.series[1] as ChartSeries).setData(arrayListOf(speedPoint))
                }
            }
            // The power series is replaced every call with just two points, a baseline at (time,
            // 0) and the circle, so it shows the current marker only and never a history.
            fragment.powerSeries.setData(arrayListOf(
                arrayListOf(time, 0),
                circle))
            // Kept so the next call can tell whether the slope changed.
            fragment.lastZoneSlope = fragment.currentSlope
        }

        @JvmStatic
        fun startTimers(fragment: FreeRideFragment) {


            if (fragment.firstStart) {
                fragment.firstStart = false
                fragment.trainingState.saveFreeRideSection()
                val timerSlope = Timer("periodIsChangeable", false)
                timerSlope.schedule(SlopeUpdateTask(fragment), 3000)
                val timerSignage = Timer("signageResistance", false)
                timerSignage.schedule(SignageResistanceTask(fragment), 4000)
            }
        }

        @JvmStatic
        fun updateSlopeView(fragment: FreeRideFragment) {
            val progressBar = fragment.v.findViewById<ProgressBar>(ViewIds.progressBarSlope)
            progressBar.setProgress(fragment.slopeValue.toInt())
            val textView = fragment.v.findViewById<TextView>(ViewIds.textViewSlope)
            textView.text = fragment.slopeValue.toString()
        }
    }

    override fun pauseTraining(byUser: Boolean, reverse: Boolean) {
        Log.d("PAULPLAY","pause free ride training")

        // Only logs, then delegates all pausing to the base class.
        super.pauseTraining(byUser, reverse)
    }

    /**
     * Switches the play button to the pause icon and marks the ride as started before the base
     * class resumes.
     */
    override fun resumeTraining(play: Boolean) {

        val playButton = v.findViewById<ImageButton>(ViewIds.buttonPauseOrStart)
        playButton.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_pause_24))

        if(!started) {
            started = true
        }

        super.resumeTraining(play)
    }


    /**
     * Reads the "freeRideDarkMode" preference, which defaults to light when absent, and records
     * the result in darkMode. Dark mode uses a toolbar-coloured background with white values and
     * buttons and the black gauge mask; light mode reverses these colours and uses the plain mask.
     * It needs `v` to be set, so it can only run after onCreateView; onViewCreated and updateTheme
     * call it.
     */
    fun applyTheme() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(
            requireContext())
        val themeFree = sharedPref.getBoolean("freeRideDarkMode", false)
        if(themeFree){
            darkMode = true
            val free_ride = v.findViewById<ConstraintLayout>(ViewIds.free_ride)
            free_ride.setBackgroundResource(ColorIds.toolbarColor)


            val valueDistanceSession = v.findViewById<TextView>(ViewIds.valueDistanceSession)
            valueDistanceSession.setTextColor(resources.getColor(ColorIds.white))
            val valueTimeSessionHours = v.findViewById<TextView>(ViewIds.valueTimeSessionHours)
            valueTimeSessionHours.setTextColor(resources.getColor(ColorIds.white))
            val valueTimeSessionMinutes = v.findViewById<TextView>(ViewIds.valueTimeSessionMinutes)
            valueTimeSessionMinutes.setTextColor(resources.getColor(ColorIds.white))
            val valueTimeSessionSecondes = v.findViewById<TextView>(ViewIds.valueTimeSessionSecondes)
            valueTimeSessionSecondes.setTextColor(
                resources.getColor(ColorIds.white)
            )
            val valueTimePeriodHours = v.findViewById<TextView>(ViewIds.valueTimePeriodHours)
            valueTimePeriodHours.setTextColor(resources.getColor(ColorIds.white))
            val valueTimePeriodMinutes = v.findViewById<TextView>(ViewIds.valueTimePeriodMinutes)
            valueTimePeriodMinutes.setTextColor(resources.getColor(ColorIds.white))
            val valueTimePeriodSecondes = v.findViewById<TextView>(ViewIds.valueTimePeriodSecondes)
            valueTimePeriodSecondes.setTextColor(
                resources.getColor(ColorIds.white)
            )
            val valueDistancePeriod = v.findViewById<TextView>(ViewIds.valueDistancePeriod)
            valueDistancePeriod.setTextColor(
                resources.getColor(ColorIds.white)
            )
            val valueWatts = v.findViewById<TextView>(ViewIds.valueWatts)
            valueWatts.setTextColor(resources.getColor(ColorIds.white))
            val valueSpeed = v.findViewById<TextView>(ViewIds.valueSpeed)
            valueSpeed.setTextColor(resources.getColor(ColorIds.white))
            val valueRPM = v.findViewById<TextView>(ViewIds.valueRPM)
            valueRPM.setTextColor(resources.getColor(ColorIds.white))
            val valueBPM = v.findViewById<TextView>(ViewIds.valueBPM)
            valueBPM.setTextColor(resources.getColor(ColorIds.white))


            val buttonMoreResistance = v.findViewById<ImageButton>(ViewIds.buttonMoreResistance)
            buttonMoreResistance.setColorFilter(
                resources.getColor(ColorIds.white)
            )
            val buttonLessResistance = v.findViewById<ImageButton>(ViewIds.buttonLessResistance)
            buttonLessResistance.setColorFilter(
                resources.getColor(ColorIds.white)
            )
            val handicapBarre = v.findViewById<ImageView>(ViewIds.entrainementBarreHandicap)
            handicapBarre.setColorFilter(
                resources.getColor(ColorIds.toolbarColor)
            )

            val constraintLayout = v.findViewById<ConstraintLayout>(ViewIds.constraintLayout12)

            constraintLayout.background = resources.getDrawable(R.drawable.rectangle_background_transparent_white)

            val textView10 = v.findViewById<TextView>(ViewIds.textView103)
            textView10.background = resources.getDrawable(ColorIds.toolbarColor)
            val textView13 = v.findViewById<TextView>(ViewIds.textView103)
            textView13.setTextColor(resources.getColor(ColorIds.white))
            val textViewSlopePercent = v.findViewById<TextView>(ViewIds.screenTrainingChartsPercentResistanceFreeRide)
            textViewSlopePercent.setTextColor(resources.getColor(ColorIds.white))
            val imageViewBanana = v.findViewById<ImageView>(ViewIds.imageViewBanana)
            imageViewBanana.setImageDrawable(resources.getDrawable(R.drawable.entrainement_masque_jauge_black))




        }else {
            darkMode = false
            val free_ride = v.findViewById<ConstraintLayout>(ViewIds.free_ride)
            free_ride.setBackgroundResource(ColorIds.white)

            val valueDistanceSession = v.findViewById<TextView>(ViewIds.valueDistanceSession)
            valueDistanceSession.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueTimeSessionHours = v.findViewById<TextView>(ViewIds.valueTimeSessionHours)
            valueTimeSessionHours.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueTimeSessionMinutes = v.findViewById<TextView>(ViewIds.valueTimeSessionMinutes)
            valueTimeSessionMinutes.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueTimeSessionSecondes = v.findViewById<TextView>(ViewIds.valueTimeSessionSecondes)
            valueTimeSessionSecondes.setTextColor(
                resources.getColor(ColorIds.toolbarColor)
            )
            val valueTimePeriodHours = v.findViewById<TextView>(ViewIds.valueTimePeriodHours)
            valueTimePeriodHours.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueTimePeriodMinutes = v.findViewById<TextView>(ViewIds.valueTimePeriodMinutes)
            valueTimePeriodMinutes.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueTimePeriodSecondes = v.findViewById<TextView>(ViewIds.valueTimePeriodSecondes)
            valueTimePeriodSecondes.setTextColor(
                resources.getColor(ColorIds.toolbarColor)
            )
            val valueDistancePeriod = v.findViewById<TextView>(ViewIds.valueDistancePeriod)
            valueDistancePeriod.setTextColor(
                resources.getColor(ColorIds.toolbarColor)
            )
            val valueWatts = v.findViewById<TextView>(ViewIds.valueWatts)
            valueWatts.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueSpeed = v.findViewById<TextView>(ViewIds.valueSpeed)
            valueSpeed.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueRPM = v.findViewById<TextView>(ViewIds.valueRPM)
            valueRPM.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val valueBPM = v.findViewById<TextView>(ViewIds.valueBPM)
            valueBPM.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val textViewSlopePercent = v.findViewById<TextView>(ViewIds.screenTrainingChartsPercentResistanceFreeRide)
            textViewSlopePercent.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val buttonMoreResistance = v.findViewById<ImageButton>(ViewIds.buttonMoreResistance)
            buttonMoreResistance.setColorFilter(
                resources.getColor(ColorIds.toolbarColor)
            )
            val buttonLessResistance = v.findViewById<ImageButton>(ViewIds.buttonLessResistance)
            buttonLessResistance.setColorFilter(
                resources.getColor(ColorIds.toolbarColor)
            )
            val handicapBarre = v.findViewById<ImageView>(ViewIds.entrainementBarreHandicap)
            handicapBarre.setColorFilter(
                resources.getColor(ColorIds.white)
            )

            val constraintLayout = v.findViewById<ConstraintLayout>(ViewIds.constraintLayout12)

            constraintLayout.background = resources.getDrawable(R.drawable.rectangle_background_transparent)

            val textView10 = v.findViewById<TextView>(ViewIds.textView103)
            textView10.background = resources.getDrawable(ColorIds.white)
            val textView13 = v.findViewById<TextView>(ViewIds.textView103)
            textView13.setTextColor(resources.getColor(ColorIds.toolbarColor))
            val imageViewBanana = v.findViewById<ImageView>(ViewIds.imageViewBanana)
            imageViewBanana.setImageDrawable(resources.getDrawable(R.drawable.entrainement_masque_jauge))

        }

    }


    /**
     * Returns a colour resource picked by the same inclusive bounds as the chart zones: 5 gives
     * yellow and 5.01 gives orange. Rowing machines always get the blue colour, and a null
     * primaryEquipment throws at the !! check.
     */
    fun slopeColor(slope: Float): Int {
        return if (this.primaryEquipment!!.deviceType !== Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
            if (slope <= -2) { // BLUE
                resources.getColor(ColorIds.blueSlopeDifficulty)
            } else if (slope <= 2) { //GREEN
                resources.getColor(ColorIds.greenSlopeDifficulty)
            } else if (slope <= 5) { // YELLOW
                resources.getColor(ColorIds.yellowSlopeDifficulty)
            } else if (slope <= 8) { // ORANGE
                resources.getColor(ColorIds.orangeSlopeDifficulty)
            } else  // RED
                resources.getColor(ColorIds.redSlopeDifficulty)
        } else {
            resources.getColor(ColorIds.blueSlopeDifficulty)
        }
    }

    /**
     * Hides the difficulty icon, the gauge mask, the percent text and the non-interactive
     * resistance bar. It is used for the KETTLER mode and for rowing machines.
     */
    fun hideOptionalViews() {
        val freeRideDifficultyTypeIconImageView = v.findViewById<ImageView>(ViewIds.freeRideDifficultyTypeIconImageView)
        freeRideDifficultyTypeIconImageView.visibility = View.GONE
        val imageViewBanana = v.findViewById<ImageView>(ViewIds.imageViewBanana)
        imageViewBanana.visibility = View.GONE
        val textViewSlopePercent = v.findViewById<TextView>(ViewIds.screenTrainingChartsPercentResistanceFreeRide)
        textViewSlopePercent.visibility = View.GONE
        val progressBar = v.findViewById<ProgressBar>(ViewIds.freeRideResistanceNoInteractiveProgressBar)
        progressBar.visibility = View.GONE
    }

    /**
     * The inflated root is stored in `v` before anything reads it; every later view lookup depends
     * on this assignment.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        v = inflater.inflate(R.layout.free_ride_fragment, container, false)
        return v
    }

    /**
     * Destroys the chart view before the base class tears the fragment down; it reads `v`, so it
     * assumes onCreateView ran.
     */
    override fun onDestroy() {

        val high = v.findViewById<HIChartView>(ViewIds.highchartFreeRide)
        high.destroy()
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Set-up order matters. The view-dependent player-ready check runs first, and tablet sizes are
     * set before the chart is built. rawSeries is seeded before any chart point can read it, and
     * the play manager is configured before equipment-specific controls are wired. The base
     * class's onViewCreated runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(FreeRideViewModel::class.java)


        // Invoked directly so the ready status and slope colours are set up without waiting for a
        // play manager callback.
        playListener.onPlayerReady()

        playData = trainingState.playData


        // On tablets, both the visible window and the x-axis offset are halved.
        if (resources.getBoolean(R.bool.is_tablet)) {
            timeOffset = 140000
            windowSeconds = 120
        }
        // Without this seed, rawSeries[0][1] in addChartPoint would throw
        // IndexOutOfBoundsException.
        rawSeries.add(arrayListOf(0F,0F))
        intSeries.add(arrayListOf(0,0))
        applyTheme()
        val chartView = v.findViewById<HIChartView>(ViewIds.highchartFreeRide)
        chartView.setLayerType(View.LAYER_TYPE_NONE, null)
        val chartSettings = ChartSettings()
        chartSettings.setType("area")
        chartSettings.setBackgroundColor(HIColor("transparent"))
        val chartTitle = TitleOptions()
        chartTitle.setText("")


        val credits = CreditsOptions()
        credits.setEnabled(false)

        /*=======TIME (X)=======*/

        val timeAxis = XAxisOptions()
        timeAxis.setVisible(true)
        /* time intervals */
        timeAxis.setTickInterval(30000)

        timeAxis.setType("datetime")
        // Every granularity gets the same hours:minutes:seconds pattern, so labels keep one format
        // whatever span is visible.
        timeAxis.setDateTimeLabelFormats(DateTimeLabelFormats())
        timeAxis.dateTimeLabelFormats.setMillisecond(MillisecondFormat())
        timeAxis.dateTimeLabelFormats.millisecond.setFormat("%H:%M:%S")
        timeAxis.dateTimeLabelFormats.setSecond(SecondFormat())
        timeAxis.dateTimeLabelFormats.second.setFormat("%H:%M:%S")
        timeAxis.dateTimeLabelFormats.setMinute(MinuteFormat())
        timeAxis.dateTimeLabelFormats.minute.setFormat("%H:%M:%S")

        timeAxis.dateTimeLabelFormats.setHour(HourFormat())
        timeAxis.dateTimeLabelFormats.hour.setFormat("%H:%M:%S")

        timeAxis.dateTimeLabelFormats.setDay(DayFormat())
        timeAxis.dateTimeLabelFormats.day.setFormat("%H:%M:%S")



        timeAxis.dateTimeLabelFormats.setWeek(WeekFormat())
        timeAxis.dateTimeLabelFormats.week.setFormat("%H:%M:%S")


        timeAxis.dateTimeLabelFormats.setMonth(MonthFormat())
        timeAxis.dateTimeLabelFormats.month.setFormat("%H:%M:%S")


        timeAxis.dateTimeLabelFormats.setYear(YearFormat())
        timeAxis.dateTimeLabelFormats.year.setFormat("%H:%M:%S")


        timeAxis.setLineColor(HIColor("grey"))

        /*=======ALTITUDE (Y)=======*/

        RunPaceFormatter.getInstance()
        // The axis title follows the unit system reported by RunPaceFormatter: feet for imperial
        // and metres otherwise.
        val altitudeTextWithUnits = if ((RunPaceFormatter.distanceUnit === RunPaceFormatter.UnitSystem.IMPERIAL)) {
            getString(R.string.csv_altitude) + " (" + getString(R.string.units_altitude_ft) + ")"
        } else {
            getString(R.string.csv_altitude) + " (" + getString(R.string.units_altitude_m) + ")"
        }
        val altitudeAxis = YAxisOptions()
        altitudeAxis.setGridLineWidth(0)
        altitudeAxis.setVisible(true)
        // Draws this axis on the opposite side of the chart from the power axis.
        altitudeAxis.setOpposite(true)
        val altitudeTitle = TitleOptions()
        altitudeTitle.setText(altitudeTextWithUnits)
        val altitudeTitleStyle = TextStyle()
        altitudeTitleStyle.setColor("#A0A0A0")
        altitudeTitle.setStyle(altitudeTitleStyle)
        altitudeAxis.setTitle(altitudeTitle)
        // This later call replaces the grid line width of 0 set a few lines above.
        altitudeAxis.setGridLineWidth(0.2f)

        altitudeAxis.setGridLineColor(HIColor.initWithHexValue("A0A0A0"))
        altitudeAxis.setLineColor(HIColor("grey"))


        val altitudeLabels = AxisLabels()
        val altitudeLabelStyle = TextStyle()
        altitudeLabelStyle.setColor("#A0A0A0")
        altitudeLabels.setStyle(altitudeLabelStyle)
        altitudeAxis.setLabels(altitudeLabels)

        /*=======POWER (Y)=======*/
        val powerTitleText = getString(R.string.csv_power) + " (" + getString(R.string.misc_watts) + ")"
        val powerAxis = YAxisOptions()
        powerAxis.setGridLineWidth(0)
        powerAxis.setVisible(true)
        val powerTitle = TitleOptions()
        powerTitle.setText(powerTitleText)
        val powerTitleStyle = TextStyle()
        powerTitleStyle.setColor("#A0A0A0")
        powerTitle.setStyle(powerTitleStyle)
        powerAxis.setTitle(powerTitle)


        val powerLabels = AxisLabels()
        val powerLabelStyle = TextStyle()
        powerLabelStyle.setColor("#A0A0A0")
        powerLabels.setStyle(powerLabelStyle)
        powerAxis.setLabels(powerLabels)

        powerAxis.setLineColor(HIColor("grey"))

        /*=======LEGEND=======*/

        val legend = LegendOptions()
        legend.setEnabled(false)


        val datalabels = DataLabels()
        datalabels.setEnabled(false)


        val exporting = ObservableConfig()
        exporting.setEnabled(false)

        val createTooltip = TooltipOptions()
        createTooltip.setEnabled(false)


        val scrollbar = ScrollbarOptions()
        scrollbar.setEnabled(false)


        val plotOptions = AreaSeriesContainer()
        val series_false = AreaSeries()
        series_false.setFillOpacity(0.5)
        plotOptions.setArea(series_false)
        /*=======SERIES=======*/
        hoverStyle.setHover(HoverState())
        hoverStyle.hover.setEnabled(false)

        // Zones are split along x, which is time here, so each entry of listZones colours the area
        // up to its value.
        zoneSeries.setZoneAxis("x")
        zoneSeries.setYAxis(1)
        zoneSeries.setStates(hoverStyle)
        // The area fills down to y = -100 rather than 0, so negative values still show a filled
        // area.
        zoneSeries.setThreshold(-100)

        powerSeries.setMarker(datalabels)
        powerSeries.setStates(hoverStyle)
        powerSeries.setLineWidth(2)
        powerSeries.setColor(HIColor.initWithHexValue(INTERNAL_BACKGROUND_VALUE))
        powerSeries.setStep("left")
        powerSeries.setYAxis(0)
        powerSeries.setDashStyle("dash")
        val animeTrainingPower = AnimationOptions()
        animeTrainingPower.setDuration(0)
        powerSeries.setAnimation(animeTrainingPower)
        speedSeries.setZoneAxis("x")
        speedSeries.setYAxis(0)
        speedSeries.setStates(hoverStyle)
        val animeTrainingSpeed = AnimationOptions()
        animeTrainingSpeed.setDuration(0)
        speedSeries.setAnimation(animeTrainingSpeed)
        // The add order fixes the series indices 0, 1 and 2 that addChartPoint relies on.
        series.add(zoneSeries)
        series.add(speedSeries)
        series.add(powerSeries)
        optionsCharts.setSeries(series)
        markerOptions.setEnabled(false)
        val animeTraining = AnimationOptions()
        animeTraining.setDuration(0)
        series[0].setAnimation(animeTraining)
        series[0].setMarker(datalabels)
        series[0].setZones(listZones)



        series[1].setAnimation(animeTraining)
        series[1].setMarker(datalabels)
        series[1].setColor(HIColor.initWithHexValue(INTERNAL_BACKGROUND_VALUE))


        series[2].setAnimation(animeTraining)
        series[2].setMarker(datalabels)

        optionsCharts.setChart(chartSettings)
        optionsCharts.setCredits(credits)
        optionsCharts.setTitle(chartTitle)
        optionsCharts.setXAxis(arrayListOf(timeAxis))
        // Axis order fixes index 0 as power and index 1 as altitude; zoneSeries is bound to 1 and
        // the other two series to 0.
        optionsCharts.setYAxis(arrayListOf(powerAxis, altitudeAxis))

        (optionsCharts.yAxis[1] as YAxisOptions).setMin(yAxisMin)
        (optionsCharts.yAxis[1] as YAxisOptions).setMax(yAxisMax)
        (optionsCharts.yAxis[0] as YAxisOptions).setMin(0)
        optionsCharts.setTooltip(createTooltip)
        optionsCharts.setScrollbar(scrollbar)
        optionsCharts.setPlotOptions(plotOptions)
        optionsCharts.setExporting(exporting)
        optionsCharts.setLegend(legend)
        // The finished options are passed in and the chart view is then updated with them.
        chartView.setOptions(optionsCharts)
        chartView.update(optionsCharts)


        // The cast throws ClassCastException if the host activity is not a TrainingActivity.
        val trainingActivity = requireActivity() as TrainingActivity
        val pm = trainingActivity.playManager
        // The play manager's flags are cleared before this fragment's listener is added and the
        // data loop starts.
        pm.remoteDisplay = false
        pm.started = false
        pm.paused = false


        pm.playInterfaces.add(playListener)

        trainingState.startDataLoop()

        Log.d("PAULPLAY","init play manager free ride")
        super.initPlayManager()

        // Casting with `as` to a non-null type throws if the child fragment is absent or of
        // another type.
        signageFragment = childFragmentManager.findFragmentById(ViewIds.signageFragmentLayout) as SignageTrainingFragment

        val equipment = this.primaryEquipment
        if (equipment != null) {
            // Equipment of the listed bike and trainer classes always counts as KETTLER; other
            // equipment is INTERACTIVE when its slope feature is set and NON_INTERACTIVE
            // otherwise. The !! throws if the slope feature key is absent.
            resistanceType = if (equipment is KettlerErgometer || equipment is KettlerCrossTrainer || equipment is KettlerRowingBike || equipment is BikeEquipment || equipment is KettlerTrainer) {
                PowerCalculator.TrainerMode.KETTLER
            } else if (equipment.features[Equipment.Feature2.FEATURE_SLOPE]!!) {
                PowerCalculator.TrainerMode.INTERACTIVE
            } else {
                PowerCalculator.TrainerMode.NON_INTERACTIVE
            }

            val activity = requireActivity() as TrainingActivity

            PowerCalculator.setup(activity.trainingMode, null, trainingState)
            // Dispatches on the enum ordinal, so it depends on the declaration order of
            // TrainerMode; ordinals other than 0 and 1 get no resistance button listeners.
            when (resistanceType.ordinal) {
                0 -> {
                    hideOptionalViews()
                    val buttonMoreResistance = v.findViewById<ImageButton>(ViewIds.buttonMoreResistance)
                    buttonMoreResistance.setOnClickListener(ResistanceClickListener(0, this))
                    val buttonLessResistance = v.findViewById<ImageButton>(ViewIds.buttonLessResistance)
                    buttonLessResistance.setOnClickListener(ResistanceClickListener(1, this))
                }
                1 -> {
                    Log.d("LUCASFREERIDE","level max: " + ProfileManager.getInstance().getDeviceCount().toString())
                    val counter = ProfileManager.getInstance().getDeviceCount()
                    val buttonMoreResistance = v.findViewById<ImageButton>(ViewIds.buttonMoreResistance)
                    buttonMoreResistance.setOnClickListener(ResistanceClickListener(2, this))
                    val buttonLessResistance = v.findViewById<ImageButton>(ViewIds.buttonLessResistance)
                    buttonLessResistance.setOnClickListener(ResistanceClickListener(3, this))
                }
            }
        }

        // Rowing machines lose the resistance buttons, the handicap bar and all the slope views.
        if (this.primaryEquipment?.deviceType === Equipment.DeviceType2.TYPE_ROWING_MACHINE) {

            val buttonMoreResistance = v.findViewById<ImageButton>(ViewIds.buttonMoreResistance)
            buttonMoreResistance.visibility = View.GONE;

            val buttonLessResistance = v.findViewById<ImageButton>(ViewIds.buttonLessResistance)
            buttonLessResistance.visibility = View.GONE;
            val handicapBarre = v.findViewById<ImageView>(ViewIds.entrainementBarreHandicap)
            handicapBarre.visibility = View.GONE;
            val progressBar = v.findViewById<ProgressBar>(ViewIds.progressBarSlope)
            progressBar.visibility = View.GONE;
            val imageViewSlope = v.findViewById<ImageView>(ViewIds.imageViewSlope)
            imageViewSlope.visibility = View.GONE;
            val textViewSlope = v.findViewById<TextView>(ViewIds.textViewSlope)
            textViewSlope.visibility = View.GONE;
            val textViewSlopePercent = v.findViewById<TextView>(ViewIds.textView109)
            textViewSlopePercent.visibility = View.GONE;
            hideOptionalViews()
        }
        // Colours the slope texts once at start-up; on a rowing machine slopeColor always returns
        // the blue colour.
        val valueSlopePeriod = v.findViewById<TextView>(ViewIds.valueSlopePeriod)
        valueSlopePeriod.setTextColor(slopeColor(slopeValue))
        val textView150 = v.findViewById<TextView>(ViewIds.textView150)
        textView150.setTextColor(slopeColor(slopeValue))
        val buttonPauseOrStart = v.findViewById<ImageButton>(ViewIds.buttonPauseOrStart)
        buttonPauseOrStart.setOnClickListener(FreeRideClickListener(this))
        val buttonSetting = v.findViewById<ImageButton>(ViewIds.buttonSetting)
        buttonSetting.setOnClickListener(FreeRideSettingsButtonListener(this))
        // Sets the profile's difficulty rate to zero at the start of each free ride.
        ProfileManager.getInstance().setDifficultyRate(0.0f)

        sessionData = trainingState.soundPlayer


        // The base class's onViewCreated runs only after all of this fragment's set-up.
        super.onViewCreated(view,savedInstanceState)
        }

}

/**
 * Hex colour string given both to the power series and to series 1 in onViewCreated.
 */
private const val INTERNAL_BACKGROUND_VALUE = "A0A0A0"
