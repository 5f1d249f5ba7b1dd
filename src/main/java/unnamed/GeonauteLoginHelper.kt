/*
 * Holds two listeners for a Geonaute login. When authentication succeeds, it registers
 * userListener on the UserSession singleton and starts a UserLoginThread with the returned token.
 * Once the user is connected, it asks the OnboardingActivity context to finish to the main screen.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.jalrilia.trainingapps.R
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity

class GeonauteLoginHelper(val context: Context?) {
    /**
     * Must be assigned before it is first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var geonauteAuth: GeonauteAuth

    val applicationParams: ApplicationParams = ApplicationParams.getInstance()

    var connectionListener: GeonauteAuth.GeonauteAuthListener = object : GeonauteAuth.GeonauteAuthListener {
        // With a null context the failure produces no message.
        override fun onAuthFailed() {
            context?.let {
                // 161 is the error code shown to the user
                val message = String.format(it.getString(R.string.an_error_occured_error_code), 161)
                Toast.makeText(it, message, Toast.LENGTH_LONG).show()
            }
        }

        override fun onConnected(jalriliaAccessToken: String) {
            Log.d("GCMBTWIN", "on connected")
            // The listener is registered before the login thread starts, so onUserConnected cannot
            // fire before it is in place.
            UserSession.getInstance().userListener = userListener
            val session = UserSession.getInstance()
            UserLoginThread(session, jalriliaAccessToken, false).start()
        }

    }

    var userListener: UserConnectionListener = object : UserConnectionListener {
        override fun onConnectionFailed() {
        }

        override fun onConnectionCancelled() {
        }

        override fun onConnectionError(message: String?) {
        }

        // Finishes onboarding whatever the flag says. The context must be an OnboardingActivity
        // here, because a null or different context fails the cast.
        override fun onUserConnected(connected: Boolean) {
            Log.d("GCMBTWIN", "USER CONNECTED ${UserSession.getInstance()}")
            (context as OnboardingActivity).finishToMain()
        }
    }

}
