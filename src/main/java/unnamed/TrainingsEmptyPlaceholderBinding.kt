/*
 * Wraps the inflated empty-state view in a ViewDataBinding that has no variables. Each binding
 * hook therefore does nothing, and field changes are never taken up.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The binding of the training log's "no training" row (layout trainings_empty_placeholder), in the
 * form data binding generates.
 */
class TrainingsEmptyPlaceholderBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        /**
         * Passes a null binding component and hands attachToParent straight to LayoutInflater, so
         * the caller decides whether the view joins parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TrainingsEmptyPlaceholderBinding(null, inflater.inflate(R.layout.trainings_empty_placeholder, parent, attachToParent))
    }
}
