/*
 * Logs in with the username field's text, the given password and the device id, and stores the
 * result on the fragment.
 */
package unnamed

import android.widget.EditText
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment

suspend fun LoginFragment.signIn(password: String) {
    response = ApiHolder.apiV3Client
        .login((requireView().findViewById<EditText>(R.id.userNameEditText)).text.toString(), password, AppUtils.getDeviceId(requireContext()))
}
