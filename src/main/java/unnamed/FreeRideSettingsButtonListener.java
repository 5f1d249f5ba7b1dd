/*
 * Click listener that calls the static FreeRideFragment.showSettingsDialog on the fragment it
 * holds; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

public final class FreeRideSettingsButtonListener implements View.OnClickListener {

    public final FreeRideFragment fragment;

    @Override
    public final void onClick(View view) {
        FreeRideFragment.showSettingsDialog(this.fragment);
    }


    public FreeRideSettingsButtonListener(FreeRideFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
