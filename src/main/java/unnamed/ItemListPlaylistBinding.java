/*
 * Connects a playlist row to its presenter and playlist model through dirty bits that the setters
 * raise and executeBindings clears. The root view carries one click listener, attached on a full
 * rebind, which reads the presenter and playlist only when tapped, so changing either needs no
 * listener work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_list_playlist, a playlist of a playlist list: its name and video count; a click
 * hands the playlist to the presenter.
 */
public class ItemListPlaylistBinding extends ViewDataBinding implements IndexedClickListener.OnItemClickListener {
    /**
     * Maps the two text views' ids to binding slots 1 and 2; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.playlistName, 1);
        VIEWS_WITH_IDS.put(R.id.playlistVideosCount, 2);
    }

    public final TextView playlistName;
    public final TextView playlistVideosCount;
    public PlaylistClickHandler presenter;
    public PlaylistModel item;
    // 1: presenter, 2: item, 4: full rebind
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public ItemListPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        // There are three slots: the root and the two mapped text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private ItemListPlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.playlistName = (TextView) bindings[1];
        this.playlistVideosCount = (TextView) bindings[2];
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position is ignored, and a null playlist is passed on as is.
        if (presenter != null) {
            presenter.handlePlaylistClick(item);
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
            // Attaching the listener only on a full rebind is enough because the listener object
            // never changes.
            getRoot().setOnClickListener(clickListener);
        }
        // Mask 6 runs for a new playlist or a full rebind. A null playlist clears the name and
        // shows a count of 0. Setting only the presenter gives dirty 1, so that pass changes no
        // view.
        if ((dirty & 6L) != 0L) {
            playlistName.setText(item != null ? item.name : null);
            ImageBindings.setPlaylistCount(playlistVideosCount, item != null ? item.videosCount : 0);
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

    public void setPresenter(PlaylistClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setItem(PlaylistModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }
}
