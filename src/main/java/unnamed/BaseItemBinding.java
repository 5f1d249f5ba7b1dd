package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The binding of item_button (ItemBinding binds it): a "see all videos" button of a video list. */
public abstract class BaseItemBinding extends ViewDataBinding {
    public final ImageButton imageButton;
    public final TextView textView;
    public VideoClickHandler presenter;
    public VideoListModel model;

    protected BaseItemBinding(Object bindingComponent, View root, int localFieldCount, ImageButton imageButton, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageButton = imageButton;
        this.textView = textView;
    }

    public abstract void setClickListener(VideoClickHandler presenter);

    public abstract void setItem(VideoListModel model);
}
