package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds pill_multi_time, whose views no code reads and no expression binds. */
public class PillMultiTimeBinding extends ExpressionlessBinding {
    public PillMultiTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
