package com.jalrilia.trainingapps.helper.onboarding

import unnamed.CancelListener
import unnamed.StravaLogin

class StravaConnectionManager(private val fragment: LoginFragment) : CancelListener {

    fun connect() {
        StravaLogin.authorize(fragment.requireActivity(), this)
    }

    // The user cancelled: the log-in screen stays as it is
    override fun onCanceled() {
    }
}
