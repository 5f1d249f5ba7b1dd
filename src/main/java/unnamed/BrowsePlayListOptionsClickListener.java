package unnamed;

import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowsePlayListCoachingFragment;

/**
 * A button of the coaching playlists page: the see-all page on its tab of all playlists of the profile's sports (1), as the
 * coaching videos page's buttons open theirs.
 */
public final class BrowsePlayListOptionsClickListener implements View.OnClickListener {
    public final BrowsePlayListCoachingFragment fragment;

    public BrowsePlayListOptionsClickListener(BrowsePlayListCoachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            BrowsePlayListCoachingFragment.getViewModel(this.fragment).selectedTabIndex.setValue(1);
            BrowsePlayListCoachingFragment.getViewModel(this.fragment).showPlaylistFavorites.setValue(Boolean.TRUE);
            NavHostFragment.findNavController(this.fragment).navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }
}
