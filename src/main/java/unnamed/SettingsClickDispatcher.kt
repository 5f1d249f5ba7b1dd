package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.fragment.settings.UserSettingsFragment

/**
 * The main settings page's entries 0 to 4 (account, trainings, notifications, help, about): each
 * opens UserSettingsFragment again on its page, whose layout goes in the shared arguments.
 */
class SettingsClickDispatcher(val page: Int, val fragment: UserSettingsFragment, val args: Bundle) : View.OnClickListener {
    override fun onClick(v: View?) {
        val layout = when (page) {
            0 -> R.layout.fragment_settings_page_2_user
            1 -> R.layout.fragment_settings_page_2_trainings
            2 -> R.layout.fragment_settings_page_2_notifications
            3 -> R.layout.fragment_settings_page_2_help
            else -> R.layout.fragment_settings_page_2_about
        }
        args.putInt("fragmentSettingsKey", layout)
        NavHostFragment.findNavController(fragment).navigate(R.id.action_new_settings_fragment_self, args)
    }
}

/** The account page's sign out: the main screen logs the user out and starts over. */
class SignOutClickListener(val fragment: UserSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as? BottomNavigationActivity)?.logout()
    }
}

/** The help page: 0 opens the report-an-issue dialog, 1 the online support (through the external link dialog). */
class ReportClickDispatcher(val action: Int, val fragment: UserSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) {
            UserSettingsFragment.initReportDialog(fragment)
            UserSettingsFragment.getReportDialog(fragment).show()
        } else {
            val lang = if (ApiConstants.language == "fr") "fr" else "en-us"
            (fragment.activity as? BottomNavigationActivity)
                ?.showExternalLinkDialog(ActionKeyType.KEY_OTHER_URL, "https://support.fitapp.example/hc/$lang")
        }
    }
}

/** The admins' switch between the production and the debug servers: it flips the setting AppUtils.isDebugMode reads, then restarts the app. */
class ProdDebugClickListener(val layout: View, val fragment: UserSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val prefs = PreferencesProvider.getPreferences(context)
        prefs.edit().putBoolean("reverse_dev_prod", !prefs.getBoolean("reverse_dev_prod", false)).commit()
        AppUtils.restartApp(context)
    }
}

/** The about page's legal links: 0 the terms of use, 1 the privacy policy, opened in the browser. */
class LegalLinkClickListener(val link: Int, val fragment: UserSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = fragment.getString(if (link == 0) R.string.onboardingSignUp_terms_url else R.string.settings_privacy_url)
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
