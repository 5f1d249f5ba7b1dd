/*
 * Click handler for the camera (BitGym) choice on the brand step. It copies the fragment's machine
 * type and its previous equipment into the fragment's equipment bundle, under "idType" and
 * "equipmentBrand", and then hands over to EquipmentBrandFragment.openBitgymFragment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment;

public final class BrandBitgymClickListener implements View.OnClickListener {
    public final EquipmentBrandFragment fragment;

    public BrandBitgymClickListener(EquipmentBrandFragment equipmentBrandFragment) {
        this.fragment = equipmentBrandFragment;
    }

    @Override
    public final void onClick(View view) {
        // idTypeMachine must be set before a click, or this throws. Both values are put into the
        // bundle before openBitgymFragment is called.
        Bundle dataEquipment = this.fragment.dataEquipment;
        String str = this.fragment.idTypeMachine;
        if (str != null) {
            dataEquipment.putString("idType", str);
            // previousEquipment is stored as it is, so a null value leaves null under
            // "equipmentBrand".
            this.fragment.dataEquipment.putParcelable("equipmentBrand", this.fragment.previousEquipment);
            EquipmentBrandFragment.openBitgymFragment(this.fragment);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("idTypeMachine");
        throw null;
    }
}
