/*
 * Hands the playlist page's two lists and six buttons to its parent binding. mapBindings locates
 * the views once, and they are passed to the parent constructor in slot order 1 to 8. setViewModel
 * writes only the parent's field. executeBindings just clears the dirty flags, because nothing is
 * bound by expression.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binds fragment_browse_play_list; its views carry no binding expression. */
public class BrowsePlayListBinding extends FragmentBrowsePlayListBinding {
    /**
     * Slot numbers must follow the parent constructor's parameter order: the recyclers take slots
     * 1 and 2, and the buttons take 3 to 8.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.recyclerViewAllPlaylist, 1);
        VIEWS_WITH_IDS.put(R.id.recyclerViewPlaylistRecommended, 2);
        VIEWS_WITH_IDS.put(R.id.buttonBrowsePlaylists, 3);
        VIEWS_WITH_IDS.put(R.id.buttonSectionNavigation, 4);
        VIEWS_WITH_IDS.put(R.id.buttonShowAllPlaylists, 5);
        VIEWS_WITH_IDS.put(R.id.buttonOptionsFilter, 6);
        VIEWS_WITH_IDS.put(R.id.coachingNavigation, 7);
        VIEWS_WITH_IDS.put(R.id.buttonStart, 8);
    }

    private long dirtyFlags = -1L;

    public BrowsePlayListBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are needed: index 0 for the root and eight for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEWS_WITH_IDS));
    }

    private BrowsePlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (RecyclerView) bindings[2],
                (Button) bindings[3], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6],
                (Button) bindings[7], (Button) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // The binding is stored on the root so that it can be found from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(BrowseSoloViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
        // Setting the flag to 1 makes hasPendingBindings true until executeBindings runs and
        // clears it.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so nothing here ever causes a rebind.
        return false;
    }
}
