package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's merged mapper with the app's mapper added (what the
 * data-binding compiler generates as the app's DataBinderMapperImpl; the runtime is not served
 * here): the app's mapper (LayoutBindingMapper) and, once each, the mappers it depends on; a
 * layout gets the binding of the first mapper that knows it.
 */
public class AppBinderMapper extends BinderMapper {
    private final List<BinderMapper> mappers = new ArrayList<>();

    public AppBinderMapper() {
        addMapper(new LayoutBindingMapper());
    }

    private void addMapper(BinderMapper mapper) {
        for (BinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (BinderMapper dependency : mapper.getBinderMappers()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (BinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
        for (BinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinderForViews(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
