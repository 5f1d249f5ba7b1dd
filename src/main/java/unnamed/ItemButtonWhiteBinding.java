/*
 * Ties the white button layout to a click handler and a list model: each setter stores its value
 * and sets its dirty bit, and executeBindings later does only the work those bits call for. The
 * four views mapBindings finds are the root, the item layout, the button and the label.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_button_white, the white "see all videos" button of a video list: its label shows the
 * count its item carries, and a click on the button or on the item hands the item to the click
 * listener.
 */
public class ItemButtonWhiteBinding extends ItemLayoutBinding implements IndexedClickListener.OnItemClickListener {
    // 1: click listener, 2: item, 4: full rebind
    private long dirtyFlags = -1L;
    private final View.OnClickListener buttonClickListener;
    private final View.OnClickListener layoutClickListener;
    public final View itemLayout;

    public ItemButtonWhiteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    /**
     * Slots 2 and 3 go to the superclass as the button and the label; slot 0 is the root and slot
     * 1 the item layout.
     */
    private ItemButtonWhiteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.itemLayout = (View) bindings[1];
        this.itemLayout.setTag(null);
        this.button.setTag(null);
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The two ids differ, but onItemClick ignores the id, so a tap on either view does the
        // same thing.
        this.buttonClickListener = new IndexedClickListener(this, 1);
        this.layoutClickListener = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The handler and model are read at tap time, and with no handler the tap does nothing.
        VideoClickHandler handler = this.itemModel;
        if (handler != null) {
            handler.onVideoClick(this.stateModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        VideoListModel item = this.stateModel;
        if ((dirty & 4L) != 0L) {
            this.button.setOnClickListener(buttonClickListener);
            itemLayout.setOnClickListener(layoutClickListener);
        }
        // Mask 6 is the model bit or a full rebind. A null model, or one with null data, leaves
        // the label's previous text in place; for example, setItem(null) after a bound model sets
        // bit 2 but skips this call.
        if ((dirty & 6L) != 0L && item != null && item.data != null) {
            ImageBindings.setVideoCount(this.label, item.data.hashId);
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
    public void setClickListener(VideoClickHandler itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setItem(VideoListModel stateModel) {
        this.stateModel = stateModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }
}
