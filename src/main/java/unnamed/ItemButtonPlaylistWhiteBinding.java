/*
 * Binds a playlist item and a click handler to a layout with a button, a count label and two
 * containers. Each setter sets a dirty bit (presenter 1, item 2, invalidateAll 4) and requests a
 * rebind. executeBindings attaches the two click listeners only on the invalidateAll pass, and it
 * refreshes the count whenever the item bit or the invalidateAll bit is set. Clicks arrive through
 * onItemClick with the listener's id, and the current presenter and item are read at click time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemButtonPlaylistWhiteBinding extends ItemBindingBase implements IndexedClickListener.OnItemClickListener {
    public final View.OnClickListener firstClickListener;
    public long dirtyFlags;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final View.OnClickListener secondClickListener;

    public ItemButtonPlaylistWhiteBinding(DataBindingComponent bindingComponent, View view) {
        // All four views come from the binding itself, with no separate id table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    // Takes the views found by mapBindings so they are looked up only once.
    private ItemButtonPlaylistWhiteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageButton) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.button.setTag(null);
        this.firstContainer = (ConstraintLayout) bindings[0];
        this.firstContainer.setTag(null);
        this.secondContainer = (ConstraintLayout) bindings[1];
        this.secondContainer.setTag(null);
        this.countView.setTag(null);
        view.setTag(ViewIds2.dataBinding, this);
        // The button's listener reports id 2 and the second container's listener reports id 1;
        // both ids lead to the same handler call.
        this.firstClickListener = new IndexedClickListener(this, 2);
        this.secondClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override // unnamed.IndexedClickListener.OnItemClickListener
    public final void onItemClick(int i, View view) {
        // Calls handlePlaylistClick with the current item, which may be null. Nothing happens
        // while no presenter is set.
        if (i != 1) {
            if (i == 2) {
                PlaylistClickHandler playlistClickHandler = this.presenter;
                PlaylistModel playlistModel = this.item;
                if (playlistClickHandler != null) {
                    playlistClickHandler.handlePlaylistClick(playlistModel);
                }
            }
        } else {
            PlaylistClickHandler playlistClickHandler = this.presenter;
            PlaylistModel playlistModel = this.item;
            if (playlistClickHandler != null) {
                playlistClickHandler.handlePlaylistClick(playlistModel);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistModel playlistModel = this.item;
        int count = 0;
        // Bits 2 and 4 both refresh the count, which stays 0 when there is no item. For example,
        // setItem alone gives dirty 2, and 2 & 6 = 2.
        if ((dirty & 6) != 0 && playlistModel != null) {
            count = playlistModel.videosCount;
        }
        // Listeners are set only on the invalidateAll pass. A presenter change needs no view
        // update because onItemClick reads the presenter at click time.
        if ((4 & dirty) != 0) {
            this.button.setOnClickListener(this.firstClickListener);
            this.secondContainer.setOnClickListener(this.secondClickListener);
        }
        if ((dirty & 6) != 0) {
            ImageBindings.setPlaylistCount(this.countView, count);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // unnamed.ItemBindingBase
    public void setPresenter(PlaylistClickHandler playlistClickHandler) {
        this.presenter = playlistClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // unnamed.ItemBindingBase
    public void setItem(PlaylistModel playlistModel) {
        this.item = playlistModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
