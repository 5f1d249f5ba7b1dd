/*
 * Refreshes three text views on a ChartsFragment from a shared PlayMetrics snapshot: the upcoming
 * slope, the distance or time left before the next entry, and, in coaching mode, the next target
 * cadence or speed. Values come from the coaching intervals in COACHING mode and from the sections
 * otherwise. Because it reads and writes Android views, run() belongs on the thread that owns the
 * fragment's views.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.trainingapps.helper.activity.play.ChartsFragment

class ChartsTextUpdater(
    val fragment: ChartsFragment,
    val state: PlayMetrics
) : Runnable {
    public override fun run() {
        val textViewPercentSlopeValue: TextView =
            this.fragment.findCachedViewById(ViewIds.screenTrainingChartsPercentSlopeTextview) as TextView
        // The next entry is index + 1, but once index + 2 reaches the list size the current entry
        // is used. With 5 sections, index 2 shows section 3's slope, while index 3 shows section
        // 3's own slope.
        val nextSlope = if (this.state.mode == PlayManager.TrainingMode2.COACHING) {
            val index = (this.state.index + 2)
            val coachingIntervals = this.state.coachingIntervals
            if (index >= coachingIntervals.size) {
                coachingIntervals[this.state.index].slope
            } else {
                coachingIntervals[this.state.index + 1].slope
            }
        } else {
            val index = (this.state.index + 2)
            val sections = this.state.sections
            if (index >= sections.size) {
                sections[this.state.index].slope
            } else {
                sections[this.state.index + 1].slope
            }
        }
        // The slope is formatted with %1s, a minimum width of 1, and followed by a literal percent
        // sign, so 4.5 gives "4.5 %".
        textViewPercentSlopeValue.setText(
            String.format("%1s %%", *arrayOf<Any?>(nextSlope.toString()))
        )

        val textViewDistanceSlopeValue: TextView =
            this.fragment.findCachedViewById(ViewIds.screenTrainingChartsDistanceSlopeTextview) as TextView

        // Distance (m) or time (s) left until the next section or interval.
        val nextMetersAndSecondes: String? = when (this.state.mode.ordinal) {
            // The distance is the next section's distance minus startDistance, truncated by toInt,
            // so 250.7 becomes 250, suffixed with 'm'.
            0 -> {
                val index = (this.state.index + 2)
                val sections = this.state.sections
                if (index < sections.size) {
                    StringHelpers.appendIntChar(
                        StringBuilder(),
                        (sections[this.state.index + 1].distance - this.state.startDistance).toInt(),
                        'm'
                    ).toString()
                } else {
                    "--"
                }
            }

            // The time is the difference in position between the next section and the current
            // position, suffixed with 's'.
            1 -> {
                val index = this.state.index + 2
                val sections = this.state.sections
                if (index < sections.size) {
                    StringHelpers.appendIntChar(
                        StringBuilder(),
                        (sections[this.state.index + 1].position - this.state.position).toInt(),
                        's'
                    ).toString()
                } else {
                    "--"
                }
            }

            // Uses the same seconds calculation as ordinal 1, but over the coaching intervals.
            3 -> {
                val index = this.state.index + 2
                val coachingIntervals = this.state.coachingIntervals
                if (index < coachingIntervals.size) {
                    StringHelpers.appendIntChar(
                        StringBuilder(),
                        (coachingIntervals[this.state.index + 1].position - this.state.position).toInt(),
                        's'
                    ).toString()
                } else {
                    "--"
                }
            }

            else -> "--"
        }
        textViewDistanceSlopeValue.setText(nextMetersAndSecondes)

        if (this.state.mode == PlayManager.TrainingMode2.COACHING) {
            val textview =
                this.fragment.findCachedViewById(ViewIds.screenTrainingChartsCadenceTextview) as TextView

            // Fails when the fragment is not attached to an activity.
            val activity = this.fragment.context as Activity

            val index = this.state.index + 2
            val coachingIntervals = this.state.coachingIntervals
            // Uses the same rule as the slope lookup: at index + 2 >= size, the current interval's
            // target is shown.
            val cadenceOrSpeed: Int = if (index >= coachingIntervals.size) {
                coachingIntervals[this.state.index].targetValue
            } else {
                coachingIntervals[this.state.index + 1].targetValue
            }

            // The cast throws if the workout is not a VideoCoaching.
            val videoCoaching = (this.state.workout) as VideoCoaching

            // Treadmill workouts show the target as a formatted speed plus its unit label, and all
            // other equipment shows it as a bare number plus "rpm".
            textview.setText(
                if (videoCoaching.equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value)
                    RunPaceFormatter.getInstance()
                        .formatDistanceValue(cadenceOrSpeed.toFloat(), false) + RunPaceFormatter.getInstance()
                        .getLabel(RunPaceFormatter.UnitKey.SPEED)
                else
                    cadenceOrSpeed.toString() + "rpm"
            )
        }
    }
}
