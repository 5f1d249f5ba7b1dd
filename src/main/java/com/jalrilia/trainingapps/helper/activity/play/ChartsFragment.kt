/*
 * Runs the training chart panel. onCreateView adds a Highcharts view to the inflated layout, and
 * chartModel holds the TrainingChartController that owns the chart options and zoom state.
 * updateProgress reads elapsed time, distance and slope from the activity's PlayManager. When
 * zoomed in it narrows the x axis, and it places the slope bubble by setting a horizontal bias on
 * the UI thread. The fullscreen button switches zoom and then calls updateProgress so the axis
 * changes at once. Nothing moves until chartModel is set, and nothing moves while paused is true.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.highsoft.highcharts.core.HIChartView
import com.jalrilia.api.helper.model.VideoCoaching
import unnamed.AppFlags
import androidx.constraintlayout.widget.ConstraintSet
import unnamed.R
import unnamed.Equipment
import com.bumptech.glide.Glide
import unnamed.InitChartFragmentLambda
import com.jalrilia.trainingapps.helper.fragment.PlayFragment
import unnamed.PlayManager
import unnamed.RunPaceFormatter
import unnamed.TrainingChartController
import unnamed.Video2
import unnamed.ViewIds

open class ChartsFragment : CollapsableFragment(CollapsableFragment.FragmentType.CHART) {

    var visible: Boolean = true
    /**
     * While true, updateProgress returns without touching the chart or the bubble.
     */
    var paused: Boolean = false
    lateinit var chartView: HIChartView

    /**
     * Switches the controller between zoomed out and zoomed in, recomputes the axis through
     * updateProgress, then loads the opposite arrow icon into the button. It does nothing when the
     * fragment has no context or no controller yet.
     */
    val fullscreenClickListener = View.OnClickListener {
        val context = context
        if (context != null) {
            val requests = Glide.with(context)
            val model = chartModel
            if (model != null) {
                val icon: Int
                if (model.zoomedIn) {
                    model.zoomOut()
                    updateProgress()
                    icon = R.drawable.ic_entrainement_fleches_agrandir
                } else {
                    model.zoomedIn = true
                    updateProgress()
                    icon = R.drawable.ic_entrainement_fleches_retrecir
                }
                requests.load(icon)
                    .into(v.findViewById<ImageButton>(ViewIds.screenTrainingChartsFullscreenImageButton))
            }
        }
    }

    /**
     * The inflated layout is stored in v rather than returned, and the view handed back comes from
     * the superclass call. The cast throws if the host is not a TrainingActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = requireActivity() as TrainingActivity

        val inflaterWithTheme = inflater.cloneInContext(context)
        val view = inflaterWithTheme.inflate(R.layout.screen_training_fragment_charts, container, false)

        // v must be set before the next lines, because the chart frame is looked up through it.
        v = view

        chartView = HIChartView(requireActivity())
        v.findViewById<FrameLayout>(ViewIds.screenTrainingChartsHighChartsView).addView(chartView)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Releases the controller's chart view before the fragment goes away.
     */
    override fun onDestroy() {
        chartModel?.let { it.chartView!!.destroy() }
        super.onDestroy()
    }

    var chartModel: TrainingChartController? = null

    /**
     * These getters resolve through the host activity on every read, so they throw once the
     * fragment is detached.
     */
    val trainingModel: PlayManager
        get() = (requireActivity() as TrainingActivity).playManager
    val trainingMode: PlayManager.TrainingMode2?
        get() = (requireActivity() as TrainingActivity).trainingMode

    /** Discovery and coaching charts run on time, challenge on distance. */
    val isTime: Boolean
        get() = trainingMode == PlayManager.TrainingMode2.DISCOVERY || trainingMode == PlayManager.TrainingMode2.COACHING

    val workoutData: Video2?
        get() = (requireActivity() as TrainingActivity).video

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * In coaching mode the legend labels depend on the equipment. A treadmill shows incline and
     * speed, and any other equipment shows resistance and cadence. The legend is then made
     * visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as TrainingActivity?)?.apply {
            if (trainingMode == PlayManager.TrainingMode2.COACHING) {
                val coaching = AppFlags.activityManager as VideoCoaching

                v.findViewById<View>(ViewIds.legendCoaching)
                    .findViewById<TextView>(ViewIds.resistanceTextView).text = this@ChartsFragment.resources.getString(
                    if (coaching.equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value) R.string.incline_title
                    else R.string.intervalTraining_training_mode_resistance)
                v.findViewById<View>(ViewIds.legendCoaching)
                    .findViewById<TextView>(ViewIds.cadenceTextView).text = this@ChartsFragment.resources.getString(
                    if (coaching.equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value) R.string.csv_speed
                    else R.string.csv_cadence)

                v.findViewById<View>(ViewIds.legendCoaching).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tells the rank fragment whether the panel is now extended and passes the current height of
     * the chart container.
     */
    override fun onStateChanged(newState: CollapsableFragment.State) {
        super.onStateChanged(newState)

        (activity as TrainingActivity?)?.trainingFragment?.rankFragment?.apply {
            updateChartState(newState == CollapsableFragment.State.EXTENDED,
                this@ChartsFragment.v.findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsContainerFrameLayout).height)
        }
    }

    /**
     * The button is hidden for discovery workouts under 600 seconds and for challenge workouts
     * under 5000 in length, because such a workout already fits inside the 600 or 5000 zoom window
     * used by updateProgress. For example, a 480 second discovery workout loses the button.
     * Coaching mode is never hidden by this rule, but once the finish has been sent the button is
     * hidden anyway. This method never sets the button back to VISIBLE.
     */
    fun updateFullscreenButton() {
        if ((activity as TrainingActivity?) == null) {
            return
        }

        val hide =
            ((activity as TrainingActivity?)!!.trainingMode == PlayManager.TrainingMode2.DISCOVERY && workoutData!!.duration < 600) ||
                    ((activity as TrainingActivity?)!!.trainingMode == PlayManager.TrainingMode2.CHALLENGE && workoutData!!.length < 5000)

        if (hide) {
            v.findViewById<ImageButton>(ViewIds.screenTrainingChartsFullscreenImageButton).visibility = View.GONE
        }
        else {
            v.findViewById<ImageButton>(ViewIds.screenTrainingChartsFullscreenImageButton).setOnClickListener(fullscreenClickListener)
            if (trainingModel.isFinishedSent) {
                v.findViewById<ImageButton>(ViewIds.screenTrainingChartsFullscreenImageButton).visibility = View.GONE
            }
        }
    }

    /** Builds the chart of the workout (sections, or coaching intervals) for the play screen. */
    fun initCharts() {
        // The parent fragment must be a PlayFragment, or the cast throws.
        InitChartFragmentLambda(requireParentFragment() as PlayFragment)()
    }

    /** Each second of training: the zoom window and the slope bubble follow the position. */
    fun refreshCharts() {
        updateProgress()
    }

    /** A paused video brings the charts panel back into view. */
    fun animateChartsLayout() {
        // The state change lays out views, so it is posted to the UI thread.
        activity?.runOnUiThread { state = CollapsableFragment.State.EXTENDED }
    }

    fun setupReloadButton() {
        // The safe call lets layouts without a reload button skip the listener.
        v.findViewById<ImageButton>(ViewIds.screenTrainingReloadChartImageView)?.setOnClickListener {
            Log.w("CHARTSDEV", "Reload charts")
            chartModel?.let { it.chartView!!.reload() }
        }
    }

    // Zooms the chart around the current position and moves the slope bubble accordingly
    fun updateProgress() {
        val coaching = PlayManager.TrainingMode2.COACHING
        val discovery = PlayManager.TrainingMode2.DISCOVERY
        // Steps before the UI blocks run on the calling thread. Only the view changes are posted
        // with runOnUiThread.
        if (!paused && chartModel != null) {
            val playManager = trainingModel
            // Seconds, as the time charts' x axis (section positions)
            val elapsed = playManager.metrics.elapsedTime / 1000f
            val distance = playManager.metrics.distance
            val slope = playManager.metrics.slope
            val model = chartModel
            val positionPercentage: Float
            if (model != null && model.zoomedIn) {
                // Time based modes zoom on minutes, the others on meters
                val distanceBased = trainingMode != discovery && trainingMode != coaching
                var maxValue = if (distanceBased) 5000f else 600f
                val margin = if (distanceBased) 500f else 60f
                val windowSize = if (distanceBased) 4500f else 540f
                val total = if (distanceBased) workoutData!!.length else workoutData!!.duration
                val position = if (distanceBased) distance else elapsed
                var minValue = 0f
                // The window spans 600 seconds or 5000 meters and is clamped to the workout. Near
                // the start it shows 0 up to the window size or the total. Past the margin it
                // starts one margin behind the position. Example: at 300 s of an 1800 s workout
                // the window is 240..840, so the bubble sits at 60/600 = 0.1. Near the end the
                // window sticks to the total. Example: at 1500 s the end 2040 passes 1800, so the
                // window becomes 1200..1800 and the bias is 0.5.
                if (position <= margin) {
                    val totalValue = total.toFloat()
                    if (totalValue <= maxValue) {
                        maxValue = totalValue
                    }
                } else {
                    val windowEnd = windowSize + position
                    val totalValue = total.toFloat()
                    if (!(windowEnd >= totalValue)) {
                        minValue = position - margin
                        maxValue = windowEnd
                    } else {
                        if (!(totalValue <= maxValue)) {
                            minValue = totalValue - maxValue
                        }
                        maxValue = totalValue
                    }
                }
                // The computed bounds are copied into vals so the posted block uses this call's
                // window.
                val zoomMin = minValue
                val zoomMax = maxValue
                activity?.runOnUiThread {
                    chartModel?.let { controller ->
                        Log.i("CHARTDEV", controller.mode.name + " ZOOMIN = " + zoomMin + "/" + zoomMax)
                        val options = controller.chartOptions
                        options.xAxis[0].setMin(zoomMin)
                        options.xAxis[0].setMax(zoomMax)
                        controller.chartView!!.update(controller.chartOptions, false)
                    }
                }
                // The position is taken relative to the visible window, so the bubble follows the
                // zoomed axis rather than the whole workout.
                positionPercentage = ((if (distanceBased) distance else elapsed) - minValue) / (maxValue - minValue)
                Log.i("CHARTDEV", "Max Value : $maxValue | Min Value : $minValue | Percent slope : $positionPercentage")
            } else if (trainingMode != discovery && trainingMode != coaching) {
                positionPercentage = distance / workoutData!!.length
            } else {
                positionPercentage = elapsed / workoutData!!.duration
            }

            // The container's constraints are cloned, only the arrow's horizontal bias (0 = left
            // edge, 1 = right edge) is changed, and the set is applied back to the container.
            val constraintSet = ConstraintSet()
            val container = v.findViewById<View>(ViewIds.screenTrainingChartsContainerFrameLayout) as ConstraintLayout
            constraintSet.clone(container)
            if (context != null) {
                val percentage = positionPercentage
                activity?.runOnUiThread {
                    Log.w("CHARTDEV", "SlopePositionPercentage = $percentage")
                    constraintSet.getConstraint(ViewIds.flecheBulleSlopeImageView).layout.horizontalBias = percentage
                    constraintSet.applyTo(container)
                    val bubbleText = v.findViewById<TextView>(ViewIds.bulleSlopeTextView)
                    val builder = StringBuilder()
                    // Coaching shows the target resistance as a percentage, followed by the target
                    // cadence. On a treadmill the cadence is formatted as a distance value with
                    // the speed label, and otherwise it is shown as a plain number with "rpm".
                    if (playManager.trainingMode == PlayManager.TrainingMode2.COACHING) {
                        builder.append(playManager.metrics.target.resistance.toString())
                        builder.append("%")
                        builder.append(" ")
                        builder.append(
                            if ((playManager.video as VideoCoaching).equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value)
                                RunPaceFormatter.getInstance().formatDistanceValue(playManager.metrics.target.cadence.toFloat(), false)
                            else playManager.metrics.target.cadence.toString())
                        builder.append(
                            if ((playManager.video as VideoCoaching).equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value)
                                RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.SPEED)
                            else "rpm")
                    } else {
                        // Other modes show the signed slope with one decimal, so 2.34 becomes
                        // "+2.3%". String.format uses the default locale, so the decimal separator
                        // can be a comma.
                        builder.append(if (slope > 0) "+" else "")
                        builder.append(String.format("%.1f", slope))
                        builder.append("%")
                    }
                    bubbleText.text = builder
                }
            }
        }
    }

}
