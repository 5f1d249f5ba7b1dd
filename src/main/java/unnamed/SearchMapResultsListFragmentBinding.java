package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds search_map_results_list_fragment, whose views no code reads and no expression binds. */
public class SearchMapResultsListFragmentBinding extends ExpressionlessBinding {
    public SearchMapResultsListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
