package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds search_map_fragment, whose views no code reads and no expression binds. */
public class SearchMapFragmentBinding extends ExpressionlessBinding {
    public SearchMapFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
