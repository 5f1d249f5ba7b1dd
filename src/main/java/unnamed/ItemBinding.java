/*
 * Data binding for a list row that shows a video count and routes clicks on its image button and
 * second layout to a click handler. Setters store the model or handler, set a dirty bit and
 * request a rebind. executeBindings later copies and clears the bits under a lock and updates only
 * the affected views. Bit 1 marks the handler, bit 2 the model and bit 4 a full invalidate.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemBinding extends BaseItemBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1L;
    // Views:
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    // Listeners
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;

    public ItemBinding(DataBindingComponent bindingComponent, View itemView) {
        // mapBindings collects four views by index: the two layouts at 0 and 1, the image button
        // at 2 and the text view at 3.
        this(bindingComponent, itemView, ViewDataBinding.mapBindings(bindingComponent, itemView, 4, null, null));
    }

    private ItemBinding(DataBindingComponent bindingComponent, View itemView, Object[] staticsViewBindings) {
        super(bindingComponent, itemView, 0, (ImageButton) staticsViewBindings[2], (TextView) staticsViewBindings[3]);
        this.imageButton.setTag(null);
        this.firstLayout = (ConstraintLayout) staticsViewBindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (ConstraintLayout) staticsViewBindings[1];
        this.secondLayout.setTag(null);
        this.textView.setTag(null);
        // Registers this binding on the row view under the dataBinding tag id.
        itemView.setTag(R.id.dataBinding, this);
        // Ids 2 and 1 come back as itemPosition in onItemClick, and both lead to the same handler
        // call.
        this.firstClickListener = new IndexedClickListener(this, 2);
        this.secondClickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int itemPosition, View view) {
        VideoClickHandler handler;
        VideoListModel item;
        switch(itemPosition) {
            case 1:
                handler = this.presenter;
                item = this.model;
                if (handler != null) {
                    handler.onVideoClick(item);
                }
                break;
            case 2:
                handler = this.presenter;
                item = this.model;
                if (handler != null) {
                    handler.onVideoClick(item);
                }
        }

    }

    @Override
    public void executeBindings() {
        final long dirtyFlagsLocal;
        // Copy and reset flags
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String bindingModelHashId = null;
        VideoListModel bindingModel = this.model;

        // Model changed or everything invalidated
        final long localComputedFlags = dirtyFlagsLocal & 6;
        if (localComputedFlags != 0) {
            RouteSummary bindingModelData = null;
            if (bindingModel != null)
                bindingModelData = bindingModel.data;
            if (bindingModelData != null)
                bindingModelHashId = bindingModelData.hashId;
        }

        // Listeners are attached only on a full invalidate, which the constructor triggers once.
        if ((dirtyFlagsLocal & 4) != 0) {
            this.imageButton.setOnClickListener(firstClickListener);
            this.secondLayout.setOnClickListener(secondClickListener);
        }
        if (localComputedFlags != 0) {
            // A null model or null model data passes a null hash id.
            ImageBindings.setVideoCount(this.textView, bindingModelHashId);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
            else
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    public boolean onFieldChange (int localFieldId, Object localFieldObj, int sourceId) {
        return false;

    }

    @Override
    public void setClickListener(VideoClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setItem(VideoListModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

}
