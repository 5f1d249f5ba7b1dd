/*
 * Sends the coaching page to the see-all page. It first sets the shared view model's tab index to
 * 4 and its favorites flag, so both values are already in place when navigation starts.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseVideoCoachingFragment;

/**
 * The coaching page's favorites button: the see-all page on its favorites tab (4), as the section
 * page's BrowseVideoClickListener2 does.
 */
public final class BrowseVideoActionClickListener implements View.OnClickListener {
    public final BrowseVideoCoachingFragment fragment;

    public BrowseVideoActionClickListener(BrowseVideoCoachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // NavController.navigate throws IllegalArgumentException when the action is not valid from
        // the current destination. The exception is logged instead of crashing the app.
        try {
            BrowseVideoCoachingFragment.getViewModel(this.fragment).selectedTabIndex.setValue(4);
            BrowseVideoCoachingFragment.getViewModel(this.fragment).showPlaylistFavorites.setValue(Boolean.TRUE);
            NavHostFragment.findNavController(this.fragment).navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }
}
