package com.jalrilia.trainingapps.helper.onboarding

import unnamed.CancelListener
import unnamed.FacebookLogin

class FacebookConnectionManager(private val fragment: LoginFragment) : CancelListener {

    fun connect() {
        FacebookLogin.logIn(fragment.requireActivity(), this)
    }

    // The user cancelled: the log-in screen stays as it is
    override fun onCanceled() {
    }
}
