package unnamed

import android.widget.EditText
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment

suspend fun LoginFragment.signIn(password: String) {
    response = apiV3Client
        .login((findCachedViewById(R.id.userNameEditText) as EditText).text.toString(), password, Util.getDeviceId(requireContext()))
}
