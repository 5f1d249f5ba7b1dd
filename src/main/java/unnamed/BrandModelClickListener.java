/*
 * Handles a click on the equipment brand button. It stores the fragment's selected equipment in
 * the fragment's shared data bundle, then asks the host activity to show the equipment model
 * fragment with that bundle. Two hosts are handled, OnboardingActivity and
 * ManageEquipmentActivity; with any other context the bundle is still updated but nothing is
 * shown. If no equipment is selected, the click throws a null-pointer exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

/**
 * OnClick listener for the equipment brand button
 */
public final class BrandModelClickListener implements View.OnClickListener {
    public final EquipmentBrandFragment brandFragment;

    /**
     * The constructor
     *
     * @param brandFragment EquipmentBrandFragment
     */
    public BrandModelClickListener(EquipmentBrandFragment brandFragment) {
        this.brandFragment = brandFragment;
    }

    @Override
    public final void onClick(View it) {
        EquipmentBrandFragment equipmentBrandFragment = this.brandFragment;
        Context context = equipmentBrandFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        ListEquipmentModel currentEquipment = this.brandFragment.currentEquipment;

        if (currentEquipment != null) {
            Bundle dataEquipment = equipmentBrandFragment.dataEquipment;
            // The brand goes in under the key "equipmentBrand" before navigation, so the model
            // fragment receives it in the same bundle that is passed to showFragment below.
            dataEquipment.putParcelable("equipmentBrand", currentEquipment);

            if (context instanceof OnboardingActivity) {
                OnboardingActivity onboardingActivity = (OnboardingActivity)context;
                String fragmentName = EquipmentModelFragment.class.getName();
                Intrinsics.checkNotNullExpressionValue(fragmentName, "EquipmentModelFragment::class.java.name");

                onboardingActivity.showFragment(fragmentName, this.brandFragment.dataEquipment, EquipmentFragmentNames.EQUIPMENT_MODEL_FRAGMENT_NAME);
            } else if (context instanceof ManageEquipmentActivity) {
                ManageEquipmentActivity manageActivity = (ManageEquipmentActivity)context;
                String fragmentName = EquipmentModelFragment.class.getName();
                Intrinsics.checkNotNullExpressionValue(fragmentName, "EquipmentModelFragment::class.java.name");
                manageActivity.showFragment(fragmentName, this.brandFragment.dataEquipment, EquipmentFragmentNames.EQUIPMENT_MODEL_FRAGMENT_NAME);
            }

        } else {
            // Intrinsics.throwNpe throws on its own, so the throw null after it is never reached.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
