/*
 * Binds three LiveData sources of a BrowseSoloViewModel to four views on a video browsing screen.
 * onFieldChange, setViewModel and invalidateAll only mark bits in dirtyFlags under the object
 * lock: bit 1 for videosAllStatus, bit 2 for showPlaylistFavorites, bit 4 for
 * videosSectionFavoriteStatus, bit 16 for a new view model and bit 32 for everything.
 * executeBindings then takes and clears those bits. It re-registers and reads only the sources
 * whose masks match, and finally writes only the views guarded by the same masks.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

public class VideoSectionBinding extends FragmentBrowseVideoBinding {
    /**
     * Maps layout view ids to slots in the 19-entry bindings array. Slots 5 to 18 are listed here;
     * slots 0 to 4 are the five views whose tags the constructor clears.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() then replaces that with
     * 32, the full-rebind bit.
     */
    public long dirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, the root ConstraintLayout of the layout.
     */
    public final ConstraintLayout rootLayout;

    static {
        // Each slot must be unique and below 19, and it must match the cast applied to that slot
        // in the constructor.
        VIEWS_WITH_IDS.put(ViewIds.progressBar6, 5);
        VIEWS_WITH_IDS.put(ViewIds.constraintLayout10, 6);
        VIEWS_WITH_IDS.put(ViewIds.guideline53, 7);
        VIEWS_WITH_IDS.put(ViewIds.buttonFavorites, 8);
        VIEWS_WITH_IDS.put(ViewIds.buttonMyDownloads, 9);
        VIEWS_WITH_IDS.put(ViewIds.button6, 10);
        VIEWS_WITH_IDS.put(ViewIds.textViewTitleRecommended, 11);
        VIEWS_WITH_IDS.put(ViewIds.videosAllSeeMoreRecommended, 12);
        VIEWS_WITH_IDS.put(ViewIds.textViewSubTitleRecommended, 13);
        VIEWS_WITH_IDS.put(ViewIds.recyclerViewVideosRecommended, 14);
        VIEWS_WITH_IDS.put(ViewIds.downloadButtonGroup, 15);
        VIEWS_WITH_IDS.put(ViewIds.textViewTitleAllVideo, 16);
        VIEWS_WITH_IDS.put(ViewIds.videosAllSeeMore, 17);
        VIEWS_WITH_IDS.put(ViewIds.recyclerViewAllVideos, 18);
    }

    public VideoSectionBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the length of the bindings array, covering slots 0 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, VIEWS_WITH_IDS));
    }

    /**
     * Each slot is cast to a fixed view type, so a layout whose view at a slot differs from that
     * type throws ClassCastException here.
     */
    private VideoSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed sources, matching slots 0-2 used in executeBindings() and onFieldChange().
        super(bindingComponent, root, 3, (TextView) bindings[3], (TextView) bindings[10], (Button) bindings[8],
                (Button) bindings[9], (CardView) bindings[1], (ConstraintLayout) bindings[6], (Group) bindings[15],
                (Guideline) bindings[7], (NestedScrollView) bindings[2], (ProgressBar) bindings[5],
                (RecyclerView) bindings[18], (RecyclerView) bindings[14], (TextView) bindings[4],
                (TextView) bindings[13], (TextView) bindings[16], (TextView) bindings[11], (Button) bindings[17],
                (Button) bindings[12]);
        // The tags of the five views at slots 0 to 4 are set to null once they are bound.
        this.buttonFavoritesTitle.setTag(null);
        this.cardview2.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        this.videosCountText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 32 and requests the first pass, so every view is filled on that first
        // pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            // Read and clear under the lock, so bits set by onFieldChange() during this pass are kept for the
            // next one.
            currentDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A single local reference keeps the whole pass on one view model, even if setViewModel
        // runs during the pass.
        BrowseSoloViewModel mViewModel = this.viewModel;
        int count;
        int scrollVisibility;
        int cardVisibility;
        int favoritesCount;
        // 0x37 is 1|2|4|16|32, so any source bit, the view-model bit or the full-rebind bit starts
        // the read phase.
        if ((0x37L & currentDirtyFlags) != 0L) {
            // 0x31 is 1|16|32: videosAllStatus changed, a new view model was set, or a full rebind
            // was asked for. For example, flags of 16 after setViewModel match this mask and also
            // 0x32 and 0x34, so all three sources are read.
            if ((currentDirtyFlags & 0x31L) != 0L) {
                LiveData liveData;
                if (mViewModel != null) {
                    liveData = mViewModel.videosAllStatus;
                } else {
                    liveData = null;
                }
                // Slot 0 matches case 0 in onFieldChange(), which sets bit 1.
                updateLiveDataRegistration(0, liveData);
                // A missing view model, a missing LiveData or a null value all give a count of 0.
                ApiStatus apiStatus = liveData != null ? (ApiStatus) liveData.getValue() : null;
                if (apiStatus != null) {
                    count = apiStatus.count;
                } else {
                    count = 0;
                }
            } else {
                // The zeros in these fallback branches are never written to a view, because each
                // view update tests the same mask as its read.
                count = 0;
            }
            // 0x32 is 2|16|32.
            long favoritesFlags = currentDirtyFlags & 0x32L;
            if (favoritesFlags != 0L) {
                LiveData liveData2;
                if (mViewModel != null) {
                    liveData2 = mViewModel.showPlaylistFavorites;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                // safeUnbox turns a null Boolean into false. So with no view model or no value
                // yet, the scroll view shows and the card is hidden.
                boolean showFavorites = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if (favoritesFlags != 0L) {
                    if (showFavorites) {
                        currentDirtyFlags = currentDirtyFlags | 0x80L | 512L;
                    } else {
                        currentDirtyFlags = currentDirtyFlags | 0x40L | 256L;
                    }
                }
                // true gives scroll INVISIBLE and card VISIBLE; false gives scroll VISIBLE and
                // card GONE. The scroll view keeps its layout space, while the hidden card takes
                // none.
                scrollVisibility = showFavorites ? View.INVISIBLE : View.VISIBLE;
                cardVisibility = showFavorites ? View.VISIBLE : View.GONE;
            } else {
                scrollVisibility = 0;
                cardVisibility = 0;
            }
            // 0x34 is 4|16|32.
            if ((currentDirtyFlags & 0x34L) != 0L) {
                LiveData liveData3;
                if (mViewModel != null) {
                    liveData3 = mViewModel.videosSectionFavoriteStatus;
                } else {
                    liveData3 = null;
                }
                // Slot 2 matches case 2 in onFieldChange, which sets bit 4.
                updateLiveDataRegistration(2, liveData3);
                ApiStatus apiStatus3 = liveData3 != null ? (ApiStatus) liveData3.getValue() : null;
                if (apiStatus3 != null) {
                    // A null status or a null LiveData gives a favorites count of 0.
                    favoritesCount = apiStatus3.count;
                } else {
                    favoritesCount = 0;
                }
            } else {
                favoritesCount = 0;
            }
        } else {
            // All the later masks are subsets of 0x37, so none of these defaults reach a view.
            favoritesCount = 0;
            count = 0;
            scrollVisibility = 0;
            cardVisibility = 0;
        }
        // View writes come after every read. Each is guarded by the mask that produced its value.
        if ((0x34L & currentDirtyFlags) != 0L) {
            // Hands favoritesCount to ImageBindings.setPlaylistCount for the favorites title view.
            ImageBindings.setPlaylistCount(this.buttonFavoritesTitle, favoritesCount);
        }
        if ((0x32L & currentDirtyFlags) != 0L) {
            this.cardview2.setVisibility(cardVisibility);
            // Both visibilities come from the same showFavorites value, so exactly one of the two
            // views is VISIBLE after a pass.
            this.nestedScrollView.setVisibility(scrollVisibility);
        }
        if ((currentDirtyFlags & 0x31L) != 0L) {
            TextView view = this.videosCountText;
            Context context = view.getContext();
            // The format string is looked up from the view's resources on each pass.
            String fmt = context.getResources().getString(R.string.show_the_x_videos);
            // count is the only format argument, which is why the array length passed is 1.
            StringHelpers.formatIntoView(new Object[]{count}, 1, fmt, "java.lang.String.format(format, *args)", view);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction, when dirtyFlags is 32, and after any change whose
            // pass has not yet run.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops other bits, since 32 is in every mask tested in executeBindings() and
            // refreshes all views.
            this.dirtyFlags = 32;
        }
        // The flag is set before the rebind is requested, so the pass that follows sees bit 32.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int signum) {
        // Field id is the slot given to updateLiveDataRegistration() in executeBindings(): 0 sets
        // bit 1, 1 sets bit 2, 2 sets bit 4.
        switch (fieldId) {
            case 0:
                MutableLiveData observable2 = (MutableLiveData) observable;
                // Only signum 0 marks the binding dirty and returns true. Any other signum returns
                // false and leaves the flags as they were.
                if (signum != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                MutableLiveData observable3 = (MutableLiveData) observable;
                if (signum != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                MutableLiveData observable4 = (MutableLiveData) observable;
                if (signum != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            // Field ids other than 0, 1 and 2 are ignored and return false.
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(BrowseSoloViewModel viewModel) {
        // The field is written outside the lock, before bit 16 is set.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every mask in executeBindings(), so a new view model rereads all three sources.
            this.dirtyFlags |= 16;
        }
        // Listeners are told about property id 18 before the rebind is requested.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
}
