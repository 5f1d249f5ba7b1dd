/*
 * Switches accounts from a view inside a BottomNavigationActivity. When the chosen username
 * differs from the session's, it saves that username under "switch_account_username" in the
 * default preferences and then logs out.
 */
package unnamed

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import com.jalrilia.trainingapps.helper.BottomNavigationActivity

class SwitchAccountHandler : BaseViewModel() {
    fun switchAccount(view: View, usernameAccount: String ){

        // The view's context must be an Activity, or the cast throws. Any other activity type does
        // nothing.
        when (val activity = view.context as Activity){
            is BottomNavigationActivity -> {
                val userSession: UserSession = UserSession.getInstance()
                if(usernameAccount != userSession.username){
                    val prefs = PreferenceManager.getDefaultSharedPreferences(activity.baseContext)
                    prefs.edit().putString("switch_account_username", usernameAccount).apply()
                    (activity as BottomNavigationActivity?)?.logout()
                }
            }
        }
    }
}
