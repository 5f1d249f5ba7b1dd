/*
 * Data-binding mapper with no child mappers whose lookups never build a binding: each either
 * throws or returns null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper extends BinderMapper
{
	public static final SparseIntArray layoutIds = new SparseIntArray(0);

	@Override
	public List<BinderMapper> getBinderMappers()
	{
		return new ArrayList<>(0);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
	{
		// SparseIntArray.get yields 0 for unknown ids, so the tag check runs only for registered
		// layouts. A registered layout whose view has no tag throws; otherwise the result is still
		// null.
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0)
		{
			Object binding = view.getTag();
			if (binding == null)
			{
				throw new RuntimeException("view must have a tag");
			}
		}

		return null;
	}

	@Override
	public ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, View[] views, int layoutId)
	{
		// A null or empty array returns null before the table is read; otherwise only the first
		// view's tag is checked.
		if (views == null || views.length == 0)
		{
			return null;
		}

		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0)
		{
			Object binding = views[0].getTag();
			if (binding == null)
			{
				throw new RuntimeException("view must have a tag");
			}
		}

		return null;
	}
}
