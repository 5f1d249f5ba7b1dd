package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.fragment.PlayFragment

/** Switches the immersion mode (panels hidden) and keeps the choice in the preferences. */
class FullscreenClickListener(private val fragment: PlayFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val preferences = PreferencesProvider.getPreferences(fragment.requireContext())
        val immersion = !preferences.getBoolean("play_settings_mode_immersion", false)
        preferences.edit().putBoolean("play_settings_mode_immersion", immersion).apply()
        fragment.applyImmersionMode(immersion)
    }
}
