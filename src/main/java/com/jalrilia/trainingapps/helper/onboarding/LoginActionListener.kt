/*
 * Turns a click on a login screen control into one action on the LoginFragment it was built with,
 * chosen by an integer code. The fragment creates one listener per control with codes 0 to 6.
 * Every code except 4 goes through the fragment's companion object to its private handlers. Code 4
 * flips the fragment's isPasswordVisible flag and updates the views itself. The fragment is held
 * as Any and cast on each click.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import unnamed.R
import unnamed.ViewIds

class LoginActionListener(private val action: Int, private val fragment: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A code outside 0 to 6 matches no branch, so the click does nothing.
        when(action) {
            0 -> LoginFragment.connectWithFacebook(fragment as LoginFragment)
            1 -> LoginFragment.connectWithGoogle(fragment as LoginFragment)
            2 -> LoginFragment.connectWithStrava(fragment as LoginFragment)
            3 -> LoginFragment.openRegisterFragment(fragment as LoginFragment)
            4 -> {
                // True means the password is currently shown as plain text, so this branch masks
                // it again and sets the icon that offers to reveal it; the else branch does the
                // reverse.
                if((fragment as LoginFragment).isPasswordVisible){
                    fragment.isPasswordVisible = false
                    fragment.requireView().findViewById<ImageButton>(ViewIds.onboardingLoginHideSwitchPasswordImageButton).setImageResource(R.drawable.onboarding_view_password_3x)
                    fragment.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).transformationMethod = PasswordTransformationMethod()
                    // Setting the selection to the text length puts the cursor after the last
                    // character, e.g. position 8 for an 8-character password, once the
                    // transformation method has changed.
                    fragment.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).setSelection(fragment.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).text.length)
                }else{
                    fragment.isPasswordVisible = true
                    fragment.requireView().findViewById<ImageButton>(ViewIds.onboardingLoginHideSwitchPasswordImageButton).setImageResource(R.drawable.onboarding_hide_password_3x)
                    fragment.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).transformationMethod = null
                    fragment.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).setSelection(fragment.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).text.length)
                }
            }
            5 -> LoginFragment.openForgotPasswordPage(fragment as LoginFragment)
            // go to registration page
            6 -> LoginFragment.openRegisterFragment(fragment as LoginFragment)
        }
    }
}
