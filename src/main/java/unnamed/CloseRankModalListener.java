/*
 * A click listener hides the rank modal of the RemoteControllerFragment it was built with, using
 * the fragment's companion helper; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.RemoteControllerFragment;

/**
 * Close of the remote controller's rank option modal.
 */
public final class CloseRankModalListener implements View.OnClickListener {
    public final RemoteControllerFragment fragment;

    public CloseRankModalListener(RemoteControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RemoteControllerFragment.Companion.hideRankModal(fragment);
    }
}
