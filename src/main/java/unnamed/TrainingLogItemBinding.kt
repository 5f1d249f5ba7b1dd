package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.text.DateFormatSymbols

/**
 * The binding of a month row of the training log (layout training_log_item), written in the form
 * data binding generates: setting entry shows the month's name and totals, the current month
 * selected.
 */
class TrainingLogItemBinding(val root: View) {
    private val title: TextView = root.findViewById(R.id.trainingLogMonthTitle)
    private val totals: TextView = root.findViewById(R.id.trainingLogMonthTotals)

    var entry: TrainingLogMonth? = null
        set(value) {
            field = value
            title.text = value?.let { DateFormatSymbols.getInstance().months[(it.month - 1).coerceIn(0, 11)] } ?: ""
            totals.text = value?.let {
                TrainingLogHeaderBinding.trainingLogTotals(root, it.totalSessions, it.totalElapsedTime, it.totalDistance)
            } ?: ""
            root.isSelected = value?.isInSelectedPeriod == true
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TrainingLogItemBinding(inflater.inflate(R.layout.training_log_item, parent, attachToParent))
    }
}
