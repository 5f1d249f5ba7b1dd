package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's DataBinderMapper (the runtime is not served here): a
 * module's map from its layout ids to its binding classes, with the mappers of the modules it
 * depends on.
 */
public abstract class BinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId);

    public List<BinderMapper> getBinderMappers() {
        return Collections.emptyList();
    }
}
