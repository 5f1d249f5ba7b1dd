package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

/**
 * The buttons of a screen, by mode. The model screen (EquipmentModelFragment): 0 back, 1 close
 * (back to the equipment screen).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public ButtonClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment instanceof EquipmentModelFragment) {
            if (mode == 0) {
                EquipmentModelFragment.goBack((EquipmentModelFragment) fragment);
            } else {
                EquipmentModelFragment.openEquipmentFragment((EquipmentModelFragment) fragment);
            }
        }
    }
}
