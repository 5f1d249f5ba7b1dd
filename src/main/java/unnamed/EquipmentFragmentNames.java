/*
 * Holds EquipmentModelFragment's fully qualified class name as a constant, computed once in the
 * static initializer and checked there to be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

public final class EquipmentFragmentNames {
    public static final String EQUIPMENT_MODEL_FRAGMENT_NAME;

    static {
        String name = EquipmentModelFragment.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "EquipmentModelFragment::class.java.name");
        EQUIPMENT_MODEL_FRAGMENT_NAME = name;
    }
}
