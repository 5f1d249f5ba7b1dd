/*
 * Holds the views of the playlist layout as final fields that a subclass passes in through the
 * protected constructor. setViewModel is left abstract, so the subclass decides how the
 * BrowseSoloViewModel in viewModel gets stored and bound.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of fragment_browse_play_list (BrowsePlayListBinding binds it): the playlist lists
 * and buttons that the browse fragments wire, and their view model.
 */
public abstract class FragmentBrowsePlayListBinding extends ViewDataBinding {
    public final RecyclerView recyclerViewAllPlaylist;
    public final RecyclerView recyclerViewPlaylistRecommended;
    public final Button buttonBrowsePlaylists;
    public final Button buttonSectionNavigation;
    public final Button buttonShowAllPlaylists;
    public final Button buttonOptionsFilter;
    public final Button coachingNavigation;
    public final Button buttonStart;
    /**
     * Unlike the views above it is not final, and it stays null until something assigns it.
     */
    public BrowseSoloViewModel viewModel;

    protected FragmentBrowsePlayListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerViewAllPlaylist, RecyclerView recyclerViewPlaylistRecommended,
            Button buttonBrowsePlaylists, Button buttonSectionNavigation, Button buttonShowAllPlaylists,
            Button buttonOptionsFilter, Button coachingNavigation, Button buttonStart) {
        // The base class takes the root view and localFieldCount, the number of observable local
        // fields that data binding watches for this layout.
        super(bindingComponent, root, localFieldCount);
        this.recyclerViewAllPlaylist = recyclerViewAllPlaylist;
        this.recyclerViewPlaylistRecommended = recyclerViewPlaylistRecommended;
        this.buttonBrowsePlaylists = buttonBrowsePlaylists;
        this.buttonSectionNavigation = buttonSectionNavigation;
        this.buttonShowAllPlaylists = buttonShowAllPlaylists;
        this.buttonOptionsFilter = buttonOptionsFilter;
        this.coachingNavigation = coachingNavigation;
        this.buttonStart = buttonStart;
    }

    public abstract void setViewModel(BrowseSoloViewModel viewModel);
}
