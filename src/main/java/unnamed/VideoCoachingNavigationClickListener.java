/*
 * On click, selects tab 2 and turns on the favorites playlist in the fragment's view model, then
 * navigates to the all-videos screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseVideoCoachingFragment;

public final class VideoCoachingNavigationClickListener implements View.OnClickListener {
    public final BrowseVideoCoachingFragment fragment;

    public VideoCoachingNavigationClickListener(BrowseVideoCoachingFragment browseVideoCoachingFragment) {
        this.fragment = browseVideoCoachingFragment;
    }

    @Override
    public final void onClick(View view) {
        BrowseVideoCoachingFragment browseVideoCoachingFragment = this.fragment;
        try {
            BrowseVideoCoachingFragment.getViewModel(browseVideoCoachingFragment).selectedTabIndex.setValue(2);
            BrowseVideoCoachingFragment.getViewModel(browseVideoCoachingFragment).showPlaylistFavorites.setValue(Boolean.TRUE);
            NavHostFragment.findNavController(browseVideoCoachingFragment).navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }
}
