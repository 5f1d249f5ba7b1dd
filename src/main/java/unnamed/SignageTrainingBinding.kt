/*
 * Inflates the signage layout and finds its GO image once, at construction. The binding has no
 * variables or observed fields, so the binding hooks below do nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** The views of the challenge signage (fragment_signage_training), bound once. */
class SignageTrainingBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * The lookup runs in the constructor, so a layout without this id fails construction, since
     * the non-null property rejects a missing view.
     */
    val imageViewSignageTrainingGO: ImageView = root.findViewById(ViewIds.imageViewSignageTrainingGO)

    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    /**
     * False tells the binding framework that no field change needs a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SignageTrainingBinding(null, inflater.inflate(R.layout.fragment_signage_training, parent, attachToParent))
    }
}
