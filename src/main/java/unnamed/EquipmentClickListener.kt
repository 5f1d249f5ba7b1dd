/*
 * Handles a tap in the equipment screens in one of two modes, chosen by whether a view holder was
 * given. With a holder, it stores the tapped model in the holder's bundle and opens the next step
 * in the holder's activity. Without one, it saves a preference flag that equipment setup is
 * ignored and ends onboarding through the fragment's activity.
 */
package unnamed

import android.view.View
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBitgymFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentDiscoveryFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment

class EquipmentClickListener(val fragment: EquipmentFragment?, val holder: EquipmentViewHolder? = null, val equipmentModel: EquipmentModelV3? = null): View.OnClickListener {
    // a model of the model list: its discovery, or the camera step for the camera model
    constructor(holder: EquipmentViewHolder, equipmentModel: EquipmentModelV3) : this(null, holder, equipmentModel)

    override fun onClick(view: View?) {
        if (holder != null) {
            holder.bundle.putParcelable("equipmentModel", equipmentModel)
            // A model whose protocols include the camera protocol name goes to the camera step,
            // and every other model goes to discovery.
            val step = if (equipmentModel!!.protocols.any { it.id == Equipment.EquipmentType.CAMERA.protocolName })
                EquipmentBitgymFragment::class.java.name else EquipmentDiscoveryFragment::class.java.name
            // A host activity other than these two gets no navigation, though the bundle has
            // already been filled.
            when (val activity = holder.activity) {
                is OnboardingActivity -> activity.showFragment(step, holder.bundle, EquipmentFragment::class.java.name)
                is ManageEquipmentActivity -> activity.showFragment(step, holder.bundle, EquipmentFragment::class.java.name)
            }
            return
        }
        // Reached only when no holder was given, so the fragment must be non-null here or the !!
        // throws.
        val editor = fragment!!.instanceUser.edit()
        editor.putBoolean(PreferenceKeys.ignoreEquipmentKey, true)
        editor.apply()
        (fragment.activity as OnboardingActivity).finishToMain()
    }
}
