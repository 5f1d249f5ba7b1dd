/*
 * Inflates layouts and binds the resulting views through a static mapper, which the static
 * initializer sets to AppBinderMapper. The default component starts as null. When inflating into a
 * parent with attach set, it compares the parent's child count before and after inflation to find
 * the views the layout added. Those views are bound singly or as a group.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BindingInflater
{
    public static BinderMapper mapper;
    public static DataBindingComponent defaultComponent;

    public static <T extends ViewDataBinding> T bindView(final DataBindingComponent component, final View view, final int n) {
        return (T)BindingInflater.mapper.getDataBinder(component, view, n);
    }

    public static <T extends ViewDataBinding> T inflate(final LayoutInflater layoutInflater, final int n, final ViewGroup viewGroup, final boolean b) {
        return inflateInternal(layoutInflater, n, viewGroup, b, BindingInflater.defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflateInternal(final LayoutInflater layoutInflater, final int n, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // Child counting is needed only when the views end up inside the parent; otherwise inflate
        // returns the layout's own root.
        final boolean b2 = viewGroup != null && b;
        int childCount;
        if (b2) {
            childCount = viewGroup.getChildCount();
        }
        else {
            childCount = 0;
        }
        final View inflate = layoutInflater.inflate(n, viewGroup, b);
        if (b2) {
            final int childCount2 = viewGroup.getChildCount();
            // For example, a parent with 2 children that has 5 after inflation gives n2 = 3, so
            // children 2, 3 and 4 are bound together; n2 = 1 binds just the last child.
            final int n2 = childCount2 - childCount;
            if (n2 == 1) {
                return bindView(dataBindingComponent, viewGroup.getChildAt(childCount2 - 1), n);
            }
            // the layout added several root views to the parent, bind them together
            final View[] array = new View[n2];
            for (int i = 0; i < n2; ++i) {
                array[i] = viewGroup.getChildAt(i + childCount);
            }
            return (T)BindingInflater.mapper.getDataBinderForViews(dataBindingComponent, array, n);
        }
        else {
            // Without attachment, the view returned by inflate is the layout root and is bound
            // directly.
            return bindView(dataBindingComponent, inflate, n);
        }
    }

    static {
        BindingInflater.mapper = new AppBinderMapper();
        BindingInflater.defaultComponent = null;
    }
}
