/*
 * Keeps typed references to the views of the all-videos layout. mapBindings locates each view once
 * through the id table. A dirty-flag word tracks the binding lifecycle: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it because there is no expression to evaluate.
 * setViewModel only stores the reference, and no view is updated from it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds fragment_browse_all_videos: the filtered video list, its filter button, its title and the
 * no-favourites message; its views carry no binding expression.
 */
public class BrowseAllVideosBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root
     * view, so seven ids need an array of eight.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.textViewTitleAllVideo, 1);
        VIEWS_WITH_IDS.put(R.id.imageButtonFilter, 2);
        VIEWS_WITH_IDS.put(R.id.imageView50, 3);
        VIEWS_WITH_IDS.put(R.id.imageView51, 4);
        VIEWS_WITH_IDS.put(R.id.recyclerViewVideosFilters, 5);
        VIEWS_WITH_IDS.put(R.id.textViewNoFavoritesVideosLink, 6);
        VIEWS_WITH_IDS.put(R.id.textView72, 7);
    }

    public final TextView textViewTitleAllVideo;
    public final ImageButton imageButtonFilter;
    public final ImageView imageView50;
    public final ImageView imageView51;
    public final RecyclerView recyclerViewVideosFilters;
    public final TextView textViewNoFavoritesVideosLink;
    public final TextView textView72;
    public BrowseSoloViewModel viewModel;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the first
     * executeBindings. The only other value written is 1, by invalidateAll.
     */
    private long dirtyFlags = -1L;

    public BrowseAllVideosBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 8 covers the root in slot 0 plus the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEWS_WITH_IDS));
    }

    private BrowseAllVideosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textViewTitleAllVideo = (TextView) bindings[1];
        this.imageButtonFilter = (ImageButton) bindings[2];
        this.imageView50 = (ImageView) bindings[3];
        this.imageView51 = (ImageView) bindings[4];
        this.recyclerViewVideosFilters = (RecyclerView) bindings[5];
        this.textViewNoFavoritesVideosLink = (TextView) bindings[6];
        this.textView72 = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and requests its first rebind.
        invalidateAll();
    }

    public void setViewModel(BrowseSoloViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, a rebind only resets the flags, after which hasPendingBindings
        // reports false.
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
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Asks the binding framework to run executeBindings after the flag is set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is bound, so a field change never causes a rebind.
        return false;
    }
}
