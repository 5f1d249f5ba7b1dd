/*
 * Updates the fragment's resistance progress bar and text for one resistance value, as a Runnable.
 * For a home trainer, or for a bike with a non-zero device count, the bar's maximum becomes that
 * count. The bar then animates from its current progress to the value, and the label is formatted
 * either as resistance or as incline.
 */
package unnamed

import android.animation.ObjectAnimator
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.trainingapps.helper.activity.play.ResistanceFragment
import unnamed.Equipment.DeviceType2

@Suppress("KotlinConstantConditions")
class ResistanceProgressUpdater(@JvmField val fragment: ResistanceFragment, @JvmField val resistance: Int) : Runnable {
    override fun run() {
        Log.d("SAMDEBUG", fragment.equipment!!.deviceType.name)
        Log.d("SAMDEBUG", ProfileManager.getInstance().deviceCount.toString())

        if ((fragment.equipment!!.deviceType == DeviceType2.TYPE_HOME_TRAINER) || ((fragment.equipment!!.deviceType == DeviceType2.TYPE_BIKE) && (ProfileManager.getInstance().deviceCount != 0))) {
            val resistanceProgressBar = fragment.v.findViewById<ProgressBar>(R.id.screenTrainingResistanceNoInteractiveProgressBar)
            resistanceProgressBar.max = ProfileManager.getInstance().deviceCount
        }

        val progressBar = fragment.v.findViewById<ProgressBar>(R.id.screenTrainingResistanceNoInteractiveProgressBar)
        ObjectAnimator.ofInt(progressBar, "progress", fragment.v.findViewById<ProgressBar>(R.id.screenTrainingResistanceNoInteractiveProgressBar).progress, resistance).start()
        val resistanceTextView = fragment.v.findViewById<TextView>(R.id.screenTrainingChartsPercentResistanceNoInteractive)
        // The VideoCoaching cast runs only in COACHING mode, because of short-circuiting.
        // Resistance wording is used in coaching unless the equipment type is treadmill, and
        // outside coaching only while the equipment is disconnected; every other case shows
        // incline.
        if ((!((fragment.trainingState == PlayManager.TrainingMode2.COACHING) && ((fragment.powerController as VideoCoaching).equipmentType == DeviceType2.TYPE_TREADMILL.value))) && ((fragment.trainingState == PlayManager.TrainingMode2.COACHING) || (!fragment.equipment!!.connected))) {
            // This is the same device test as above: home trainers and bikes with a counted device
            // get the play-video format, and the others get the percentage one.
            if ((fragment.equipment!!.deviceType == DeviceType2.TYPE_HOME_TRAINER) || ((fragment.equipment!!.deviceType == DeviceType2.TYPE_BIKE) && (ProfileManager.getInstance().deviceCount != 0))) {
                resistanceTextView.text = String.format(fragment.requireContext().resources.getString(R.string.playVideo_into_resistance), resistance)
            } else {
                resistanceTextView.text = String.format(fragment.requireContext().resources.getString(R.string.chart_percentage_resistance), resistance)
            }
        } else {
            val sbIncline = StringBuilder()
            sbIncline.append(fragment.requireContext().resources.getString(R.string.incline_title))
            resistanceTextView.text = StringHelpers.appendIntString(sbIncline.append(' '), resistance, " %")
        }
    }
}
