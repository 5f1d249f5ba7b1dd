/*
 * Routes a click to one of five settings-screen actions chosen by the action code fixed at
 * construction. Every branch casts target to UserSettingsFragment, so any other target type throws
 * ClassCastException on click. Codes 0 to 4 show the sharing dialog, navigate to one of three
 * destinations or open the store page; any other code throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.fragment.settings.UserSettingsFragment

class ClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // The sharing dialog is skipped when the fragment is detached and has no activity.
            0 -> if ((target as UserSettingsFragment).activity != null) {
                ((target as UserSettingsFragment).activity as BottomNavigationActivity).showExternalLinkDialog(
                    ActionKeyType.KEY_SHARING,
                    null
                )
            }
            1 -> NavHostFragment.findNavController(target as UserSettingsFragment)
                    .navigate(R.id.action_plus_dest_to_contest_mode_fragment, null)
            2 -> NavHostFragment.findNavController(target as UserSettingsFragment)
                    .navigate(R.id.action_plus_dest_to_myEquipmentFragment, null)
            3 -> NavHostFragment.findNavController(target as UserSettingsFragment)
                    .navigate(R.id.action_plus_dest_to_remote_display, null)
            4 -> {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = SingletonHolder()
                }
                val intentStore = SingletonHolder.instance!!
                val intentVIEW = Intent(Intent.ACTION_VIEW)
                val packageName: String = (target as UserSettingsFragment).requireActivity().packageName
                // The package name fills the id parameter: a package "a.b" gives the URL ending
                // "details?id=a.b".
                val playPath =
                    java.lang.String.format("https://play.google.com/store/apps/details?id=%1\$s", packageName)
                intentVIEW.data = Uri.parse(playPath)
                // Restricting the intent to the store app's package means startActivity throws
                // ActivityNotFoundException if that app is not installed, instead of falling back
                // to a browser.
                intentVIEW.setPackage("com.android.vending")
                (target as UserSettingsFragment).startActivity(intentVIEW)
            }
            else -> throw NullPointerException()
        }
    }
}
