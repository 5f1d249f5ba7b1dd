/*
 * Click handler that puts a browse video section's view model into its show-all state and then
 * navigates to the all-videos screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseVideoSectionFragment;

public final class BrowseVideoClickListener implements View.OnClickListener {
    public final BrowseVideoSectionFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        try {
            // The view-model values are set before navigating; an IllegalArgumentException from
            // any step is only logged, so values already set stay changed even if the screen does
            // not move.
            BrowseVideoSectionFragment.getViewModel(this.fragment).sectionType.setValue(2);
            BrowseVideoSectionFragment.getViewModel(this.fragment).showAllVideos.setValue(true);
            NavigationHelper.findNavController(this.fragment).navigate(R.id.action_browseVideoFragment_to_browseAllVideosFragment, null);
        } catch (IllegalArgumentException ex) {
            Log.e("NAVIGATION ERROR", ex.getMessage());
        }
    }

    public BrowseVideoClickListener(BrowseVideoSectionFragment browseVideoSectionFragment) {
        this.fragment = browseVideoSectionFragment;
    }
}
