package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds browse_video_fragment, whose views no code reads and no expression binds. */
public class BrowseVideoFragmentBinding extends ExpressionlessBinding {
    public BrowseVideoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
