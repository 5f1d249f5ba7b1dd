package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import android.widget.TextView

/**
 * The binding of a year row of the training log (layout training_log_header), written in the
 * form data binding generates: setting year shows its number and totals.
 */
class TrainingLogHeaderBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    private val title: TextView = root.findViewById(R.id.trainingLogYearTitle)
    private val totals: TextView = root.findViewById(R.id.trainingLogYearTotals)

    var year: TrainingLogYear? = null
        set(value) {
            field = value
            title.text = value?.year?.toString() ?: ""
            totals.text = value?.let { trainingLogTotals(root, it.totalSessions, it.totalElapsedTime, it.totalDistance) } ?: ""
        }

    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TrainingLogHeaderBinding(null, inflater.inflate(R.layout.training_log_header, parent, attachToParent))

        /** "3 trainings · 01:30:00 · 42 km": sessions, time and distance of a year or month. */
        fun trainingLogTotals(view: View, sessions: Int, elapsedTime: Int, distance: Int): String {
            val formatter = RunPaceFormatter.getInstance()
            return "${view.resources.getQuantityString(R.plurals.activitiesCount, sessions, sessions).let { "$sessions $it" }} · " +
                    "${AppUtils.formatSeconds(elapsedTime)} · ${formatter.formatDistanceRounded(distance, true)} ${formatter.getDistanceLabel(distance)}"
        }
    }
}
