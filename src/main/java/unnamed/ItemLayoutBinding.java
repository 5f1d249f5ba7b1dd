/*
 * Abstract view binding for a list item: it keeps the button and label views passed at
 * construction, and declares setItem and setClickListener for subclasses, taking a VideoListModel
 * and a VideoClickHandler, the types of its two public model fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends ViewDataBinding {

    public VideoListModel stateModel;

    public VideoClickHandler itemModel;

    public final ImageButton button;

    public final TextView label;

    public ItemLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageButton button, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.label = label;
    }

    public abstract void setClickListener(VideoClickHandler itemModel);

    public abstract void setItem(VideoListModel stateModel);
}
