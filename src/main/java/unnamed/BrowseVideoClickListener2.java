/*
 * Handles a click that switches the browse screen to its all-videos listing. It writes two values
 * to the fragment's view model, then navigates to the all-videos destination.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseVideoSectionFragment;

public final class BrowseVideoClickListener2 implements View.OnClickListener {
    public final BrowseVideoSectionFragment fragment;

    public BrowseVideoClickListener2(BrowseVideoSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            BrowseVideoSectionFragment.getViewModel(this.fragment).searchTab.setValue(4);
            BrowseVideoSectionFragment.getViewModel(this.fragment).showAllVideos.setValue(Boolean.TRUE);
            // The view model values are written before navigating, so they stay set even if
            // navigation fails. An IllegalArgumentException from navigate is only logged, and the
            // click then does nothing more.
            NavigationHelper.findNavController(this.fragment).navigate(WorkProgress2.action_browseVideoFragment_to_browseAllVideosFragment, null);
        } catch (IllegalArgumentException e) {
            Log.e("NAVIGATION ERROR", e.getMessage());
        }
    }
}
