package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds include_video_multi_statistics, whose views no code reads and no expression binds. */
public class IncludeVideoMultiStatisticsBinding extends ExpressionlessBinding {
    public IncludeVideoMultiStatisticsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
