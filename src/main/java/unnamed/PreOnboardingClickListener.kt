package unnamed

import android.preference.PreferenceManager
import android.view.View
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity
import com.jalrilia.trainingapps.helper.onboarding.PreOnboardingFragment

class PreOnboardingClickListener(val fragment: PreOnboardingFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        // mark that user has performed interaction with the first screen
        val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.context)
        // Cleared before either branch, so the first screen counts as seen on whichever login path
        // follows. apply() writes asynchronously.
        preferences.edit().putBoolean("isFirstTime", false).apply()

        // When the partner (Geonaute) login is enabled it replaces the standard LoginFragment.
        if (ApplicationParams.getInstance().isGeonauteLogin()) {
            val opa = fragment.activity as OnboardingActivity
            opa.startGeonauteLogin()
        } else {
            (fragment.activity as OnboardingActivity).showFragment(LoginFragment::class.java.name, null, null)
        }
    }
}
