/*
 * Chains an optional checked-change listener with a data-binding inverse callback, so the bound
 * checked state is reported after any other listener has run.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * Wraps a {@link CompoundButton.OnCheckedChangeListener} and notifies a callback after every
 * checked state change.
 */
public final class CompoundButtonListenerWrapper implements CompoundButton.OnCheckedChangeListener {

    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final InverseBindingListener callback;

    public CompoundButtonListenerWrapper(CompoundButton.OnCheckedChangeListener listener,
                                         InverseBindingListener connectChangeListener) {
        checkedListener = listener;
        this.callback = connectChangeListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The wrapped listener may be null, and the callback is notified in that case too.
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(compoundButton, checked);
        }

        // This runs last, so the binding reads the state after the wrapped listener has reacted. A
        // null callback would throw here.
        callback.onChange();
    }
}
