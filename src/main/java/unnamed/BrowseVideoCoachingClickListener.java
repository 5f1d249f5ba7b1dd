/*
 * Click handler that sets the coaching fragment's view model to tab 0 with playlist favorites
 * shown, then navigates from the browse screen to the all-videos screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseVideoCoachingFragment;

public final class BrowseVideoCoachingClickListener implements View.OnClickListener {
   public final BrowseVideoCoachingFragment fragment;

   public BrowseVideoCoachingClickListener(BrowseVideoCoachingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      try {
         // Tab and favorites state are set before navigate, so they stay set even if navigation
         // throws.
         BrowseVideoCoachingFragment.getViewModel(this.fragment).selectedTabIndex.setValue(0);
         BrowseVideoCoachingFragment.getViewModel(this.fragment).showPlaylistFavorites.setValue(Boolean.TRUE);
         NavHostFragment.findNavController(this.fragment).navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
      } catch (IllegalArgumentException e) {
         // navigate throws IllegalArgumentException when the action is not valid from the current
         // destination; it is only logged here.
         Log.e("NAVIGATION ERROR", e.getMessage());
      }
   }
}
