/*
 * Sets up the training chart on the UI thread, but only once the play screen's chart fragment is
 * added. Outside coaching mode, the sport and the equipment's slope feature pick one of three
 * outcomes: a discovery chart built from AppFlags.sections, a reduced layout for rowing on
 * slope-capable equipment, or a hidden fragment view. Coaching mode builds an interval chart from
 * AppFlags.coachingIntervals, shows the cadence widgets and picks icons by equipment. The suspend
 * overload runs the same setup and ignores its scope.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
import com.jalrilia.trainingapps.helper.fragment.PlayFragment
import kotlinx.coroutines.CoroutineScope

class InitChartFragmentLambda(val playFragment: PlayFragment) {
    operator fun invoke() {
        // All view work is posted to the UI thread. requireActivity throws if the play fragment is
        // detached.
        this.playFragment.requireActivity().runOnUiThread(
            Runnable {
                val fragment = this.playFragment
                if (fragment.trainingMode != PlayManager.TrainingMode2.COACHING) {
                    val sections = AppFlags.sections
                    val chartFragment = fragment.chartFragment
                    // If the chart fragment is not added, this call changes nothing.
                    if (chartFragment.isAdded) {
                        // Rowing is detected only for a VideoSection, so any other video type gets
                        // the discovery chart.
                        val sportIsRowing = fragment.video is VideoSection && fragment.video.sport == "rowing"
                        // The !! throws when the features map has no slope entry. It is read
                        // before the sport check, so this applies to non-rowing videos too.
                        val hasSlope = fragment.profileManager.primaryEquipment.features.get(Equipment.Feature2.FEATURE_SLOPE)!!
                        // The chart is paused only for rowing sections.
                        chartFragment.paused = sportIsRowing
                        if (!sportIsRowing) {
                            val chartController = TrainingChartController(chartFragment.chartView, chartFragment.resources)
                            Log.i("DEVLOG", StringHelpers.newBuilderOf("IsTime = ").append(chartFragment.isTime).toString())
                            // The mode comes from the hosting activity, so the cast throws unless
                            // the fragment sits in a TrainingActivity.
                            chartController.mode = (chartFragment.activity as TrainingActivity).trainingMode
                            chartController.sections = sections
                            chartController.suppressAnimation = true
                            chartController.withMargins = true
                            // Mode, sections, animation and margins are set before the chart is
                            // built. The controller is stored as chartModel before the reload and
                            // fullscreen buttons are set up.
                            chartController.setupDiscoveryChart()
                            chartController.updateSectionSeries()
                            chartFragment.chartModel = chartController
                            chartFragment.setupReloadButton()
                            chartFragment.updateFullscreenButton()
                        } else if (hasSlope) {
                            // Rowing with slope support: hide the chart widgets and narrow the container
                            if (chartFragment.context != null) {
                                // These lookups run only while the fragment has a context, because
                                // requireContext below would throw without one.
                                val resistanceIcon = chartFragment.rootView.findViewById<ImageView>(ViewIds.resistanceIcon)
                                // GONE, so these widgets also give up their layout space.
                                resistanceIcon.setVisibility(View.GONE)
                                val arrowIcon = chartFragment.rootView.findViewById<ImageView>(ViewIds.nextResistanceArrowIcon)
                                arrowIcon.setVisibility(View.GONE)
                                val slopeText = chartFragment.rootView.findViewById<TextView>(ViewIds.screenTrainingChartsDistanceSlopeTextview)
                                slopeText.setVisibility(View.GONE)
                                val fullscreenButton = chartFragment.rootView.findViewById<ImageButton>(ViewIds.screenTrainingChartsFullscreenImageButton)
                                fullscreenButton.setVisibility(View.GONE)
                                val chartsView = chartFragment.rootView.findViewById<FrameLayout>(ViewIds.screenTrainingChartsHighChartsView)
                                chartsView.setVisibility(View.GONE)
                                val bubbleArrow = chartFragment.rootView.findViewById<ImageView>(ViewIds.flecheBulleSlopeImageView)
                                bubbleArrow.setVisibility(View.GONE)
                                val bubbleText = chartFragment.rootView.findViewById<TextView>(ViewIds.bulleSlopeTextView)
                                bubbleText.setVisibility(View.GONE)
                                val frameLayout = chartFragment.rootView.findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsContainerFrameLayout)
                                val frameParams = frameLayout.layoutParams
                                // getDimension gives pixels as a float, and toInt truncates them,
                                // so 180.6 becomes 180.
                                frameParams.width = chartFragment.requireContext().getResources()
                                    .getDimension(R.dimen.chart_fragment_container_width).toInt()
                                // WRAP_CONTENT, so the height shrinks to whatever stays visible.
                                frameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                frameLayout.setLayoutParams(frameParams)
                            }
                        } else {
                            // Rowing without slope support hides the whole fragment view. If the
                            // view is still null, nothing happens.
                            val fragmentView = chartFragment.view
                            if (fragmentView != null) {
                                fragmentView.setVisibility(View.GONE)
                            }
                        }
                    }
                } else {
                    val chartFragment = fragment.chartFragment
                    if (chartFragment.isAdded) {
                        val chartController = TrainingChartController(chartFragment.chartView, chartFragment.resources)
                        chartController.suppressAnimation = true
                        chartController.withMargins = true
                        chartController.setupCoachingChart()
                        // Intervals are set after setupCoachingChart and just before
                        // updateIntervalSeries.
                        chartController.intervals = AppFlags.coachingIntervals
                        chartController.updateIntervalSeries()
                        chartFragment.chartModel = chartController
                        // Cadence widgets are shown only in coaching mode.
                        chartFragment.rootView.findViewById<ImageView>(ViewIds.cadenceIcon).setVisibility(View.VISIBLE)
                        chartFragment.rootView
                            .findViewById<TextView>(ViewIds.screenTrainingChartsCadenceTextview).setVisibility(View.VISIBLE)
                        // The endurance drawable is the default resistance icon. The slope
                        // drawable replaces it below when useSpeed holds.
                        chartFragment.rootView.findViewById<ImageView>(ViewIds.resistanceIcon)
                            .setImageDrawable(chartFragment.getResources().getDrawable(R.drawable.entrainement_endurance, null))
                        val trainingActivity = chartFragment.activity as TrainingActivity
                        // Treadmill coaching, or a section on a connected primary equipment, shows speed and slope icons
                        val useSpeed = if (trainingActivity.trainingMode == PlayManager.TrainingMode2.COACHING && (chartFragment.workoutData as VideoCoaching).equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value) {
                            true
                        } else if (chartFragment.workoutData is VideoSection) {
                            ProfileManager.getInstance().primaryEquipment.connected
                        } else {
                            false
                        }
                        if (useSpeed) {
                            // For speed mode, the cadence icon switches to the speed drawable and
                            // the resistance icon to the slope drawable.
                            chartFragment.rootView.findViewById<ImageView>(ViewIds.cadenceIcon).setImageDrawable(chartFragment.getResources().getDrawable(R.drawable.ic_speed_grey, null))
                            chartFragment.rootView.findViewById<ImageView>(ViewIds.resistanceIcon).setImageDrawable(chartFragment.getResources().getDrawable(R.drawable.entrainement_pente, null))
                        }
                        chartFragment.setupReloadButton()
                        chartFragment.updateFullscreenButton()
                    }
                }
            }
        )
    }

    /**
     * The scope is unused. The call returns as soon as runOnUiThread has run or queued the setup.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        this.invoke()
    }
}
