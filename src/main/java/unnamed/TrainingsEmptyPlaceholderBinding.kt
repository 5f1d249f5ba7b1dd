package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The binding of the training log's "no training" row (layout trainings_empty_placeholder), in the
 * form data binding generates.
 */
class TrainingsEmptyPlaceholderBinding(val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TrainingsEmptyPlaceholderBinding(inflater.inflate(R.layout.trainings_empty_placeholder, parent, attachToParent))
    }
}
