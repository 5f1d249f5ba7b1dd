/*
 * Click handler for the equipment onboarding screen. It writes one equipment code into the
 * fragment's selectedEquipment, chosen by the option index it was built with, and then calls
 * EquipmentFragment.applySelection on that same fragment.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;

public final class EquipmentOptionListener implements View.OnClickListener {
    /**
     * Index to code: 0 gives "4", 1 gives "2", 2 gives "3", 3 gives "1", 4 gives "5"; the codes do
     * not follow the index order.
     */
    public final int equipmentOption;
    /**
     * Kept as Object and cast to EquipmentFragment on every click, so any other type fails at
     * click time with ClassCastException, not at construction.
     */
    public final Object fragment;

    public EquipmentOptionListener(final int equipmentOption, final Object fragment) {
        this.equipmentOption = equipmentOption;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Each option index stores its own equipment code before the selection is applied
        switch (this.equipmentOption) {
            case 0: {
                EquipmentFragment equipmentFragment = (EquipmentFragment) this.fragment;
                equipmentFragment.selectedEquipment = "4";
                // The field is assigned first so that applySelection runs after the new code is
                // already stored on the fragment.
                EquipmentFragment.applySelection(equipmentFragment);
                break;
            }
            case 1: {
                EquipmentFragment equipmentFragment = (EquipmentFragment) this.fragment;
                equipmentFragment.selectedEquipment = "2";
                EquipmentFragment.applySelection(equipmentFragment);
                break;
            }
            case 2: {
                EquipmentFragment equipmentFragment = (EquipmentFragment) this.fragment;
                equipmentFragment.selectedEquipment = "3";
                EquipmentFragment.applySelection(equipmentFragment);
                break;
            }
            case 3: {
                EquipmentFragment equipmentFragment = (EquipmentFragment) this.fragment;
                equipmentFragment.selectedEquipment = "1";
                EquipmentFragment.applySelection(equipmentFragment);
                break;
            }
            case 4: {
                EquipmentFragment equipmentFragment = (EquipmentFragment) this.fragment;
                equipmentFragment.selectedEquipment = "5";
                EquipmentFragment.applySelection(equipmentFragment);
                break;
            }
            default:
                // throw null raises NullPointerException, so an option outside 0 to 4 fails on the
                // first click instead of being ignored.
                throw null;
        }
    }
}
