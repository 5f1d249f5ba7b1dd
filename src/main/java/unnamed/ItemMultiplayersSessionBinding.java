package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds item_multiplayers_session, whose views no code reads and no expression binds. */
public class ItemMultiplayersSessionBinding extends ExpressionlessBinding {
    public ItemMultiplayersSessionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
