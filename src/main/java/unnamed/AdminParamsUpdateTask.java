package unnamed;

import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

/**
 * For administrators: the free ride's resistance beside the one the equipment reports, on the
 * resistance label. Runs on the UI thread.
 */
public final class AdminParamsUpdateTask implements Runnable {

    public final FreeRideFragment fragment;

    public AdminParamsUpdateTask(FreeRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Equipment equipment = fragment.primaryEquipment;
        ((TextView) FreeRideFragment.getRootView(fragment).findViewById(ViewIds.screenTrainingChartsPercentResistanceFreeRide))
                .setText(fragment.getResistance() + " / " + (equipment != null ? equipment.resistance : 0));
    }
}
