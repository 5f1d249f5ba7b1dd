/*
 * Handles a click in the coaching playlist fragment by updating its view model and then navigating
 * to the all-videos destination.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowsePlayListCoachingFragment;

public final class CoachingNavigationClickListener implements View.OnClickListener {
  public final BrowsePlayListCoachingFragment fragment;
  
  public CoachingNavigationClickListener(BrowsePlayListCoachingFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    try {
      // selectedTabIndex and showPlaylistFavorites get 3 and true before the navigation call runs.
      BrowsePlayListCoachingFragment.getViewModel(this.fragment).selectedTabIndex.setValue(3);
      BrowsePlayListCoachingFragment.getViewModel(this.fragment).showPlaylistFavorites.setValue(true);
      // NavController.navigate throws IllegalArgumentException when the action can't be resolved
      // from the current destination, for example after a repeated tap. The error is logged
      // instead of crashing, and the view model values set above stay as set.
      NavHostFragment.findNavController(this.fragment).navigate(R.id.action_browseVideoFragment_to_browseAllVideosFragment, null);
      return;
    } catch (IllegalArgumentException illegalArgumentException) {
      Log.e("NAVIGATION ERROR", illegalArgumentException.getMessage());
      return;
    } 
  }
}
