/*
 * One listener class serves two buttons of EquipmentBitgymFragment: kind 0 calls the fragment's
 * access$goBack and kind 1 its access$onCloseRequested, each on the stored target.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBitgymFragment;

public final class EquipmentBitgymClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EquipmentBitgymClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            EquipmentBitgymFragment.access$goBack((EquipmentBitgymFragment) this.target);
        } else if (i == 1) {
            EquipmentBitgymFragment.access$onCloseRequested((EquipmentBitgymFragment) this.target);
        } else {
            // Any other kind throws, so only 0 or 1 may be passed to the constructor.
            throw null;
        }
    }
}
