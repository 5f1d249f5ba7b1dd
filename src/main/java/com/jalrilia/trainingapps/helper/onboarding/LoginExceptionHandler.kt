/*
 * Serves as the exception handler of the login fragment's coroutine scope: it logs an uncaught
 * sign-in failure and, while the fragment is attached, shows the generic sign-in error dialog.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import unnamed.R

class LoginExceptionHandler(key: CoroutineContext.Key<*>, private val fragment: LoginFragment)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("DEVDEBUG", exception.message.toString(), exception)
        // getString needs an attached context, so this check also guards the message lookup.
        if (fragment.isAdded)
            LoginFragment.showErrorDialog(fragment, fragment.getString(R.string.onboardingSignIn_sign_in_error_message))
    }
}
