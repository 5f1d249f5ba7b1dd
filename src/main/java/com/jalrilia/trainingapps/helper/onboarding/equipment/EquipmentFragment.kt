package com.jalrilia.trainingapps.helper.onboarding.equipment

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel
import com.jalrilia.trainingapps.equipment.helper.FoundDevice
import com.jalrilia.trainingapps.helper.R
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity

import unnamed.EquipmentClickListener
import unnamed.EquipmentFragmentArgs
import unnamed.EquipmentOptionListener
import unnamed.EquipmentSetupClickListener

/**
 * The equipment type screen: five types, one selected at a time (EquipmentOptionListener stores
 * its code in selectedEquipment), then the brand screen with that code as "idType". Once a device
 * is picked ("deviceIsFound?"), it shows brand, model and device, and the start sets them up.
 */
class EquipmentFragment : Fragment() {

    lateinit var v: View
    lateinit var instanceUser: SharedPreferences
    @JvmField var selectedEquipment: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(R.layout.onboarding_fragment_equipment, container, false)
        instanceUser = PreferenceManager.getDefaultSharedPreferences(requireContext())

        typeButtons.forEachIndexed { index, id ->
            v.findViewById<View>(id).setOnClickListener(EquipmentOptionListener(index, this))
        }
        val startButton = v.findViewById<Button>(R.id.onboardingEquipmentStartButton)
        startButton.isEnabled = false
        startButton.setOnClickListener { showBrands() }
        val data = arguments
        if (data != null && data.getBoolean("deviceIsFound?")) {
            // back from discovery or the camera path: the summary, and the start sets the equipment up
            val brand = data.getParcelable<ListEquipmentModel>("equipmentBrand")!!
            val model = data.getParcelable<EquipmentModelV3>("equipmentModel")!!
            val device = data.getParcelable<FoundDevice>("foundDevice")!!
            selectedEquipment = data.getString(EquipmentFragmentArgs.getIdTypeKey())
            v.findViewById<View>(R.id.onboardingEquipment_cell_summary).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.onboardingEquipment_cell_summary_brandTextView).text = brand.brandName
            v.findViewById<TextView>(R.id.onboardingEquipment_cell_summary_equipmentModelTextView).text = model.name
            v.findViewById<TextView>(R.id.onboardingEquipment_cell_summary_equipmentDiscoveryNameTextView).text = device.name
            startButton.isEnabled = true
            startButton.setOnClickListener(EquipmentSetupClickListener(this, device, brand, model))
        }
        v.findViewById<View>(R.id.onboardingEquipmentIgnore2TextView).setOnClickListener(EquipmentClickListener(this))
        return v
    }

    private fun showBrands() {
        val data = Bundle(arguments ?: Bundle())
        data.putString(EquipmentFragmentArgs.getIdTypeKey(), selectedEquipment)
        when (val host = activity) {
            is OnboardingActivity -> host.showFragment(EquipmentBrandFragment::class.java.name, data, EquipmentFragment::class.java.name)
            is ManageEquipmentActivity -> host.showFragment(EquipmentBrandFragment::class.java.name, data, EquipmentFragment::class.java.name)
        }
    }

    companion object {
        /**
         * In EquipmentOptionListener's index order; its codes "4", "2", "3", "1", "5" are the
         * EquipmentType ordinals (cross trainer, bike, treadmill, home trainer, rowing machine).
         */
        private val typeButtons = intArrayOf(
            R.id.onboardingEquipmentCrossTrainerImageButton,
            R.id.onboardingEquipmentExerciseBikeImageButton,
            R.id.onboardingEquipmentTreadmillImageButton,
            R.id.onboardingEquipmentHomeTrainerImageButton,
            R.id.onboardingEquipmentRowingMachineImageButton
        )
        private val typeCodes = arrayOf("4", "2", "3", "1", "5")

        /** Marks the chosen type and lets the user go on. */
        @JvmStatic
        fun applySelection(fragment: EquipmentFragment) {
            typeButtons.forEachIndexed { index, id ->
                fragment.v.findViewById<View>(id).isSelected = typeCodes[index] == fragment.selectedEquipment
            }
            fragment.v.findViewById<Button>(R.id.onboardingEquipmentStartButton).isEnabled = fragment.selectedEquipment != null
        }
    }
}
