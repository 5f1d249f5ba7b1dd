package com.jalrilia.trainingapps.helper.onboarding

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import unnamed.R
import unnamed.ViewIds

class LoginActionListener(private val action: Int, private val f: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> LoginFragment.connectWithFacebook(f as LoginFragment)
            1 -> LoginFragment.connectWithGoogle(f as LoginFragment)
            2 -> LoginFragment.connectWithStrava(f as LoginFragment)
            3 -> LoginFragment.openRegisterFragment(f as LoginFragment)
            4 -> {
                if((f as LoginFragment).isPasswordVisible){
                    f.isPasswordVisible = false
                    f.requireView().findViewById<ImageButton>(ViewIds.onboardingLoginHideSwitchPasswordImageButton).setImageResource(R.drawable.onboarding_view_password_3x)
                    f.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).transformationMethod = PasswordTransformationMethod()
                    f.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).setSelection(f.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).text.length)
                }else{
                    f.isPasswordVisible = true
                    f.requireView().findViewById<ImageButton>(ViewIds.onboardingLoginHideSwitchPasswordImageButton).setImageResource(R.drawable.onboarding_hide_password_3x)
                    f.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).transformationMethod = null
                    f.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).setSelection(f.requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).text.length)
                }
            }
            5 -> LoginFragment.openForgotPasswordPage(f as LoginFragment)
            // go to registration page
            6 -> LoginFragment.openRegisterFragment(f as LoginFragment)
        }
    }
}
