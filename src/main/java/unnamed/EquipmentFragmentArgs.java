/*
 * Supplies the EquipmentFragment class name and the "idType" argument key as shared constants.
 */
package unnamed;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;

public final class EquipmentFragmentArgs {
    public static final String EQUIPMENT_FRAGMENT_NAME = EquipmentFragment.class.getName();

    public static final String getIdTypeKey() {
        return "idType";
    }
}
