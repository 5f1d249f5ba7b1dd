package com.jalrilia.trainingapps.helper.onboarding

import unnamed.CancelListener
import unnamed.GoogleLogin

class GoogleConnectionManager(private val fragment: LoginFragment) : CancelListener {

    fun connect() {
        GoogleLogin.signIn(fragment.requireActivity(), this)
    }

    // The user cancelled: the log-in screen stays as it is
    override fun onCanceled() {
    }
}
