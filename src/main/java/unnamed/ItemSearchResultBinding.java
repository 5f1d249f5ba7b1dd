/*
 * Connects a search result row to its video section and its selection flag; no click listener is
 * set here. Each setter raises its own dirty bit, and executeBindings updates only the views those
 * bits touch, so the title and the selected state change independently.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrilia.api.helper.model.VideoSection;

/**
 * Binds item_search_result, a video section of a search's results: its name, and the row marked
 * while it is the selected one; the adapter loads its difficulty and quality icons.
 */
public class ItemSearchResultBinding extends ViewDataBinding {
    /**
     * Maps the three views' ids to slots 1 to 3; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.videoTitle, 1);
        VIEWS_WITH_IDS.put(R.id.difficultyImageView, 2);
        VIEWS_WITH_IDS.put(R.id.qualityImageView, 3);
    }

    public final TextView videoTitle;
    public final ImageView difficultyImageView;
    public final ImageView qualityImageView;
    public VideoSection section;
    public Boolean selected;
    // 1: section, 2: selected, 4: full rebind
    private long dirtyFlags = -1L;

    public ItemSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ItemSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.videoTitle = (TextView) bindings[1];
        this.difficultyImageView = (ImageView) bindings[2];
        this.qualityImageView = (ImageView) bindings[3];
        root.setTag(R.id.dataBinding, this);
        // invalidateAll leaves only the full-rebind bit, which both masks in executeBindings
        // include, so the first pass sets the title and the selection.
        invalidateAll();
    }

    public static ItemSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the row layout through BindingInflater and returns the binding it produces.
        return BindingInflater.inflate(inflater, R.layout.item_search_result, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Mask 5 is the section bit or a full rebind, and a null section clears the title. For
        // example, setSelected alone gives dirty 2; 2 & 5 is 0, so the title stays as it is.
        if ((dirty & 5L) != 0L) {
            videoTitle.setText(section != null ? section.name : null);
        }
        if ((dirty & 6L) != 0L) {
            // Mask 6 is the selection bit or a full rebind. safeUnbox turns a null flag into
            // false, so an unset selection shows the row unselected.
            getRoot().setSelected(ViewDataBinding.safeUnbox(selected));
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

    public void setSection(VideoSection section) {
        this.section = section;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }
}
