/*
 * Click handler that navigates from a BrowseVideoCoachingFragment to the video downloads
 * destination through the fragment's navigation controller.
 */
package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseVideoCoachingFragment;

public final class NavigateOnClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    /**
     * fragment is cast to BrowseVideoCoachingFragment only when a click happens, so passing any
     * other type fails at click time with a ClassCastException. kind selects which branch of
     * onClick runs.
     */
    public NavigateOnClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Both kinds open the video downloads screen
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            } else {
                NavHostFragment.findNavController((BrowseVideoCoachingFragment) this.fragment).navigate(ViewIds.action_browseVideoFragment_to_videoDownloads, null);
            }
        } else {
            NavHostFragment.findNavController((BrowseVideoCoachingFragment) this.fragment).navigate(ViewIds.action_browseVideoFragment_to_videoDownloads, null);
        }
    }
}
