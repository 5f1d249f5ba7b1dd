/*
 * Click handler that sets the section fragment's view model to page 0 with showAll on, then
 * navigates through NavigationHelper to the all-videos screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseVideoSectionFragment;

public final class BrowseVideoSectionClickListener implements View.OnClickListener {
   public final BrowseVideoSectionFragment fragment;

   public BrowseVideoSectionClickListener(BrowseVideoSectionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      try {
         BrowseVideoSectionFragment.getViewModel(this.fragment).pageIndex.update(0);
         BrowseVideoSectionFragment.getViewModel(this.fragment).showAll.update(Boolean.TRUE);
         NavigationHelper.navControllerOf(this.fragment).navigate(ViewIds.action_browseVideoFragment_to_browseAllVideosFragment, null);
      } catch (IllegalArgumentException e) {
         // A failed navigation is only logged, and the view model updates made before it are kept.
         Log.e("NAVIGATION ERROR", e.getMessage());
      }
   }
}
