package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment

class EquipmentClickListener(val fragment: EquipmentFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        val editor = fragment.instanceUser.edit()
        // Set before leaving onboarding. apply() is asynchronous, so the write may finish after
        // finishToMain runs.
        editor.putBoolean(PreferenceKeys.ignoreEquipmentKey, true)
        editor.apply()
        (fragment.activity as OnboardingActivity).finishToMain()
    }
}
