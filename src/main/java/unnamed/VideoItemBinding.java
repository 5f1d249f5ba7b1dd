/*
 * An abstract data-binding base: the generated subclass implements both setters, which fill the
 * click handler and the video the row shows, while videoTitle is the title view passed in when the
 * binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The binding of item_list_video (ItemListVideoBinding binds it): a video of a video list. */
public abstract class VideoItemBinding extends ViewDataBinding {
    public final TextView videoTitle;
    public VideoClickHandler clickListener;
    public VideoListModel item;

    protected VideoItemBinding(Object bindingComponent, View root, int localFieldCount, TextView videoTitle) {
        super(bindingComponent, root, localFieldCount);
        this.videoTitle = videoTitle;
    }

    public abstract void setClickListener(VideoClickHandler clickListener);

    public abstract void setItem(VideoListModel item);
}
