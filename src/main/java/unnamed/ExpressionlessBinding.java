/*
 * Binding for a layout with no variables or expressions: the constructor marks it dirty and
 * requests a rebind, and executeBindings only clears that mark.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds a layout whose views no code reads and no expression binds; the mapper's bindings of such layouts extend it. */
public class ExpressionlessBinding extends ViewDataBinding {
    private long dirtyFlags = -1L;

    public ExpressionlessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ((View) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
        // Stores this binding on the root under the data binding id, where data binding looks up a
        // view's binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 keeps hasPendingBindings true until the requested rebind runs executeBindings
            // and sets it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever calls for a rebind.
        return false;
    }
}
