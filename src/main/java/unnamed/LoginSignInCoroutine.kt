/*
 * Signs a user in on the IO dispatcher, then acts on the HTTP status of the fragment's stored
 * response. A 402 or 422 shows a specific error dialog. A 200 saves the user to the session and
 * loads the subscription. Any other code shows the generic sign-in error.
 */
package unnamed

import com.jalrilia.api.helper.model.UserV3
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun LoginSignInCoroutine(fragment: LoginFragment, email: String) {
    withContext(Dispatchers.IO) {
        fragment.signIn(email)
    }

    // The response is read only after signIn finishes on IO, so the dialogs and the view model are
    // used from the caller's context.
    if (fragment.response.code() == 402) {
        val message = fragment.getString(R.string.signIn_Email_Not_Validated)
        LoginFragment.showErrorDialog(fragment, message)
    } else if (fragment.response.code() == 422) {
        val message = fragment.resources.getString(R.string.onboardingSignIn_sign_in_error_message)
        LoginFragment.showErrorDialog(fragment, message)
    } else if (fragment.response.code() == 200) {
        // A null body, data or roles list throws here, and data must be a UserV3 or the cast
        // fails.
        val responseBody = fragment.response.body()!!
        val responseBodyInfo = responseBody.data!! as UserV3
        // Copies each role into a JSONArray so the saved user holds its roles as JSON.
        val rolesJsonArray = JSONArray()
        val n: Int = responseBodyInfo.roles!!.size
        var i = 0
        while (i < n) {
            rolesJsonArray.put(responseBodyInfo.roles[i])
            ++i
        }
        val userJsonObject = JSONObject()
        userJsonObject.put("hashId", responseBodyInfo.hashId)
        // The id is stored as a float, not an integer.
        userJsonObject.put("id", responseBodyInfo.id.toFloat())
        userJsonObject.put("userAccessToken", responseBodyInfo.userAccessToken)
        userJsonObject.put("userName", responseBodyInfo.userName)
        userJsonObject.put("userEmail", responseBodyInfo.userEmail)
        userJsonObject.put("roles", rolesJsonArray)
        userJsonObject.put("countryCode", responseBodyInfo.countryCode)
        userJsonObject.put("userAvatars", responseBodyInfo.userAvatars)
        userJsonObject.put("onboardingCompleted", responseBodyInfo.onboardingCompleted)
        userJsonObject.put("defaultDateFormat", responseBodyInfo.defaultDateFormat)
        userJsonObject.put("unit", responseBodyInfo.unit)
        userJsonObject.put("langId", responseBodyInfo.langId)
        UserSession.getInstance().saveUserInfo(userJsonObject)
        fragment.viewModel.loadSubscription()
    } else {
        val message = fragment.resources.getString(R.string.onboardingSignIn_sign_in_error_message)
        LoginFragment.showErrorDialog(fragment, message)
    }
}
