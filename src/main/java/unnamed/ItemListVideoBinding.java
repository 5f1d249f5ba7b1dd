/*
 * Connects a video row to a click handler and a list model; the title view and the handler and
 * model fields come from the VideoItemBinding superclass. The setters raise dirty bits, and
 * executeBindings attaches the root's click listener on a full rebind and rewrites the title when
 * the model changed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_list_video: the video's name; a click hands the item to the click listener. */
public class ItemListVideoBinding extends VideoItemBinding implements IndexedClickListener.OnItemClickListener {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.videoTitle, 1);
    }

    // 1: click listener, 2: item, 4: full rebind
    private long dirtyFlags = -1L;
    private final View.OnClickListener rootClickListener;

    public ItemListVideoBinding(DataBindingComponent bindingComponent, View root) {
        // There are two slots: the root at 0 and the title view, mapped by id, at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }

    private ItemListVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.rootClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onItemClick(int position, View view) {
        // Both values are read at tap time, so the handler and model current then are used; with
        // no handler the tap is ignored.
        if (clickListener != null) {
            clickListener.onVideoClick(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((dirty & 4L) != 0L) {
            getRoot().setOnClickListener(rootClickListener);
        }
        if ((dirty & 6L) != 0L) {
            // Mask 6 is the model bit or a full rebind. The title comes from the model's
            // data.routeName, and a null model or null data clears it.
            videoTitle.setText(item != null && item.data != null ? item.data.routeName : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(VideoClickHandler clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setItem(VideoListModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }
}
