/*
 * Refreshes the play dashboard's metric text views from one PlayMetrics snapshot each time it
 * runs, and, since it touches views, it belongs on the main thread. Values come from metrics, from
 * strongPlayManager (device type, training mode, calories) and from the playback rate of the
 * parent PlayFragment's player. Text colours show how speed, in challenge mode, and the equipment
 * slope compare with their targets.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.TextView
import com.jalrilia.trainingapps.helper.activity.play.DashboardFragment
import com.jalrilia.trainingapps.helper.fragment.PlayFragment

internal class DashboardUpdater(
    val fragment: DashboardFragment, val metrics: PlayMetrics, val strongPlayManager: PlayManager?
): Runnable {
    override fun run() {
        // A run that fires after the fragment is detached or has lost its view does nothing.
        if (!fragment.isAdded || fragment.view == null) return
        var viewText =
            if (metrics.power >= 0) metrics.power.toString() else "--"
        fragment.rootView.findViewById<TextView>(R.id.powerTextView).text = viewText
        viewText = if (metrics.speed >= 0) metrics.speedText() else "--"
        fragment.rootView.findViewById<TextView>(R.id.speedTextView).setText(viewText)
        // After this !!, later uses of strongPlayManager in run compile without it; the unit label
        // follows the play device type.
        fragment.rootView.findViewById<TextView>(R.id.speedUnitTextView).text =
            RunPaceFormatter.getSpeedUnitLabel(strongPlayManager!!.playData.deviceType.value)

        // The dashboard must sit inside a PlayFragment, whose player's rate drives the speed
        // colour below.
        val playFragment: PlayFragment = fragment.requireParentFragment() as PlayFragment

        val rate: Float = playFragment.playerFragment.getPlaybackSpeed()

        val trainingMode: PlayManager.TrainingMode2 = strongPlayManager.trainingMode

        Log.i("RATEPLAYER", "Rate player = $rate")

        val context: Context? = fragment.getContext()
        if (context != null) {
            // Only CHALLENGE mode colours the speed: rate 0.75 gives orange, 0.8 or more green;
            // other modes leave the colour unchanged.
            if (trainingMode == PlayManager.TrainingMode2.CHALLENGE) {
                if (rate < 0.8) {
                    fragment.rootView.findViewById<TextView>(R.id.speedTextView)
                        .setTextColor(context.getResources().getColor(R.color.orangeSlopeDifficulty))
                } else {
                    fragment.rootView.findViewById<TextView>(R.id.speedTextView)
                        .setTextColor(context.getResources().getColor(R.color.greenSlopeDifficulty))
                }
            }
        }

        // Unlike other metrics, a negative distance shows "0"; distance is truncated to an Int
        // before formatting and picking the label.
        viewText = if (metrics.distance >= 0) fragment.appSettings.formatDistanceRounded(
            metrics.distance.toInt(), true
        ) else "0"

        fragment.rootView.findViewById<TextView>(R.id.distanceTextView).text =
            viewText
        fragment.rootView.findViewById<TextView>(R.id.distanceUnitTextView)
            .setText(fragment.appSettings.getDistanceLabel(metrics.distance.toInt()))

        val slope: Float

        // COACHING takes the target slope from the coaching data; every other mode uses the
        // metrics' slope.
        if (strongPlayManager.trainingMode == PlayManager.TrainingMode2.COACHING) {
            slope = metrics.coachingData.slope.toFloat()
        } else {
            slope = metrics.slope
        }

        val c: Context? = fragment.getContext()

        if (c != null) {

            // With the slope feature and a SlopeTrainer, the view shows the equipment's own slope
            // coloured against the target; otherwise it shows the target slope, colour unchanged.
            if (ProfileManager.getInstance().primaryEquipment.features.get(Equipment.Feature2.FEATURE_SLOPE)!!) {

                val curEquipment = ProfileManager.getInstance().primaryEquipment


                if (curEquipment is SlopeTrainer) {
                    val slopeEquipment: Float = curEquipment.slope

                    //set color

                    val rightLimit = slope * 1.2



                    // Target 5 gives the band 4 to 6: equipment slope 3.5 is red, 6.5 orange, 5.5
                    // green; both edges count as green.
                    if (slopeEquipment < slope * 0.8) {
                        fragment.rootView.findViewById<TextView>(R.id.slopeTextView)
                            .setTextColor(c.resources.getColor(R.color.redSlopeDifficulty))
                    } else if (slopeEquipment > rightLimit) {

                        fragment.rootView.findViewById<TextView>(R.id.slopeTextView)
                            .setTextColor(c.resources.getColor(R.color.orangeSlopeDifficulty))
                    } else {
                        fragment.rootView.findViewById<TextView>(R.id.slopeTextView)
                            .setTextColor(c.resources.getColor(R.color.greenSlopeDifficulty))
                    }

                    fragment.rootView.findViewById<TextView>(R.id.slopeTextView)
                        .setText(slopeEquipment.toString())
                } else {

                    fragment.rootView.findViewById<TextView>(R.id.slopeTextView)
                        .setText(slope.toString())
                }
            } else {
                fragment.rootView.findViewById<TextView>(R.id.slopeTextView)
                    .setText(slope.toString())
            }
        }










        viewText =
            if (metrics.sensors.cadence >= 0) metrics.sensors.cadence.toString() else "--"
        fragment.rootView.findViewById<TextView>(R.id.cadenceTextView).text =
            viewText
        viewText =
            if (metrics.sensors.heartRate >= 0) metrics.sensors.heartRate.toString() else "--"
        fragment.rootView.findViewById<TextView>(R.id.heartRateTextView).text =
            viewText
        // Calories are shown as the play manager holds them, with no "--" placeholder.
        fragment.rootView.findViewById<TextView>(R.id.caloriesTextView).text =
            strongPlayManager.calories.toString()
        }


}
