package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds include_map_search_result_statistics, whose views no code reads and no expression binds. */
public class IncludeMapSearchResultStatisticsBinding extends ExpressionlessBinding {
    public IncludeMapSearchResultStatisticsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
