package unnamed;

import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowsePlayListCoachingFragment;

/**
 * A button of the coaching playlists page: the see-all page on its tab of the favorite playlists (5), as the
 * coaching videos page's buttons open theirs.
 */
public final class BrowsePlayListActionClickListener implements View.OnClickListener {
    public final BrowsePlayListCoachingFragment fragment;

    public BrowsePlayListActionClickListener(BrowsePlayListCoachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            BrowsePlayListCoachingFragment.getViewModel(this.fragment).selectedTabIndex.setValue(5);
            BrowsePlayListCoachingFragment.getViewModel(this.fragment).showPlaylistFavorites.setValue(Boolean.TRUE);
            NavHostFragment.findNavController(this.fragment).navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }
}
